/*
 * Covers deposits, UTR submission and withdrawals against the stub backend. Deposits start on
 * AddFundActivity, which resolves a payment mode from a cached or freshly fetched value and shows
 * the UPI and manual buttons to match. UPI pays through an app chosen on a bottom sheet, while
 * manual pays through AddFundQrActivity. A UPI result is sent to the server as a pending deposit
 * only when it reports success. Tests read the server's transaction list and member balance, and
 * seed the app's shared preferences directly.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnenia.app.R;
import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.wallet.*;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.BackendServer.Transaction;

public class WalletTest extends TestSupport {
    static String toast() { return org.robolectric.shadows.ShadowToast.getTextOfLatestToast(); }

    /**
     * The newest transaction recorded by the stub server; it throws if none exists.
     */
    static Transaction last() { java.util.List<Transaction> t = server.transactions(); return t.get(t.size() - 1); }

    static <T extends Activity> T fromHome(int button, Class<T> type) {
        signIn("9876543210", "secret1");
        HomeActivity home = launch(HomeActivity.class, intent(HomeActivity.class));
        home.findViewById(button).performClick();
        return launch(type, shadowOf(home).getNextStartedActivity());
    }

    /**
     * The pay buttons appear only once the payment mode is known, so this waits before entering
     * the amount.
     */
    static AddFundActivity addFund(String amount) {
        signIn("9876543210", "secret1");
        AddFundActivity a = launch(AddFundActivity.class, intent(AddFundActivity.class));
        waitUntil(() -> a.upiPayButton.getVisibility() == View.VISIBLE);
        a.amountField.setText(amount);
        return a;
    }

    /**
     * Opens the bottom sheet and taps one app option. The sheet must close, and the returned
     * intent was started for a result, so the test can deliver a result later.
     */
    static Intent payWith(AddFundActivity a, int option) {
        a.upiPayButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        assertFalse(sheet.isShowing());
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * Uses the same preferences store as the app, so values written here are read by the screens.
     */
    static android.content.SharedPreferences prefs() { return new prefs.PrefsHelper(org.robolectric.RuntimeEnvironment.getApplication()).preferences; }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    @Test
    public void addFundShowsQuickAmountsOwnerCardAndPaymentButtons() {
        // Two numeric entries fill the first two quick buttons. The third entry is not a number,
        // so the third button is hidden.
        prefs().edit().putString("quick_amounts", "250,750,x").commit();
        AddFundActivity a = fromHome(R.id.btnAddFund, AddFundActivity.class);
        a.findViewById(R.id.quick_amount_2).performClick();
        assertEquals("750", a.amountField.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.quick_amount_3).getVisibility());
        waitUntil(() -> a.upiPayButton.getVisibility() == View.VISIBLE && a.manualPayButton.getVisibility() == View.VISIBLE);
        // The fetch stores a timestamp and a mode of "both", which later launches can reuse.
        assertTrue(a.sessionManager.preferences.getLong("payment_timestamp", 0) > 0);
        assertEquals("both", a.sessionManager.preferences.getString("payment_mode_cached", ""));
        waitUntil(() -> ((android.widget.ImageView) a.findViewById(R.id.qrCodeImage)).getDrawable() != null);
        assertEquals("Belnenia Games 9000000001", text(a, R.id.tvAppOwnerNamePay) + " " + text(a, R.id.tvAppOwnerMobilePay));
        // 50 is below the 100 minimum, so manual pay shows a toast and starts nothing.
        a.amountField.setText("50");
        a.manualPayButton.performClick();
        assertEquals("Amount ₹100 – ₹50000 के बीच होना चाहिए", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void manualPaymentShowsQrRefreshesSavesAndOffersUpiApps() throws Exception {
        AddFundActivity a = addFund("500");
        a.manualPayButton.performClick();
        AddFundQrActivity q = launch(AddFundQrActivity.class, shadowOf(a).getNextStartedActivity());
        waitUntil(() -> q.qrImage.getDrawable() != null && q.payeeView.length() > 0);
        assertEquals("belnenia@upi ₹ 500", q.payeeView.getText() + " " + q.amountView.getText());
        // Clearing the payee first shows that the refresh below refetched the data.
        q.payeeView.setText("");
        // The refresh listener is read through reflection and called directly, which has the same
        // effect as a swipe.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(q.refreshLayout)).onRefresh();
        waitUntil(() -> q.payeeView.length() > 0 && !q.refreshLayout.isRefreshing());
        q.saveButton.performClick();
        // The save toast's text after its first 12 characters is the file name; that file must
        // exist in Pictures and must not be empty.
        assertTrue(new File(q.getExternalFilesDir("Pictures"), toast().substring(12)).length() > 0);
        q.payButton.performClick();
        assertEquals("No UPI app found on this phone", toast());
        // Until an activity for upi VIEW intents is registered, pay finds no app. After
        // registering, it starts a chooser for a result that wraps the payment intent.
        ComponentName app = new ComponentName("com.phonepe.app", "Pay");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("upi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(q.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(q.getPackageManager()).addIntentFilterForActivity(app, filter);
        q.payButton.performClick();
        Intent chooser = shadowOf(q).getNextStartedActivityForResult().intent;
        // The payment link carries payee, name, amount, currency, note and a reference that starts
        // with TXN.
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString().startsWith("upi://pay?pa=belnenia%40upi&pn=Belnenia&am=500&cu=INR&tn=Wallet+deposit&tr=TXN"));
        shadowOf(q).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnId=Q1"));
        waitUntil(q::isFinishing);
        // The txnId from the app's answer is recorded as the UTR of a pending deposit.
        assertEquals("Q1 500 Pending", last().utr + " " + last().amount + " " + last().status);
        // Launched with only an amount extra, the back button finishes the screen and opens the
        // home screen.
        AddFundQrActivity again = launch(AddFundQrActivity.class, intent(AddFundQrActivity.class).putExtra("amount", "500"));
        again.backButton.performClick();
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upiPaymentStartsTheAppAndSendsTheDepositOnSuccess() {
        AddFundActivity a = addFund("500");
        a.upiPayButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btn_dialog_close).performClick();
        assertFalse(sheet.isShowing());
        Intent pay = payWith(a, R.id.pay_option_gpay);
        // The chosen option fixes the package of the payment intent.
        assertEquals("com.google.android.apps.nbu.paisa.user", pay.getPackage());
        assertTrue(pay.getDataString().startsWith("upi://pay?pa=belnenia%40upi&pn=Belnenia&am=500&cu=INR&tn=Wallet+deposit&tr=TXN"));
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("response", "Status=SUCCESS&txnId=T1"));
        waitUntil(a::isFinishing);
        assertEquals("Deposit request submitted (UTR T1)", toast());
        // After success the screen finishes and opens a screen with the wallet tab extra.
        assertEquals("wallet", shadowOf(a).getNextStartedActivity().getStringExtra("open_tab"));
        assertEquals("Deposit T1 500 Pending", last().type + " " + last().utr + " " + last().amount + " " + last().status);
        // The deposit stays pending, so the balance stays at 1000.
        assertEquals(1000, server.member("9876543210").balance);
    }

    @Test
    public void upiAnswersOtherThanSuccessReturnWithTheirMessage() {
        // Each row pairs the app's answer with the expected toast. A null answer means no result
        // data. The last row is a success whose UTR the stub server already holds, so the server
        // refuses it.
        String[][] cases = {{"Status=SUBMITTED", "Payment submitted, please wait..."}, {"Status=FAILURE&txnId=X", "Payment failed: FAILURE"},
                {null, "Payment cancelled"}, {"txnId=512345678901&status=success", "UTR already submitted"}};
        for (String[] c : cases) {
            AddFundActivity a = addFund("500");
            Intent pay = payWith(a, R.id.pay_option_phonepe);
            assertEquals("com.phonepe.app", pay.getPackage());
            int before = server.transactions().size();
            shadowOf(a).receiveResult(pay, Activity.RESULT_OK, c[0] == null ? null : new Intent().putExtra("response", c[0]));
            waitUntil(() -> c[1].equals(toast()));
            // Only the answer containing lowercase "success" keeps the screen open, because the
            // server refused it. Every other answer finishes the screen without sending a deposit.
            assertEquals(c[0] == null || !c[0].contains("success"), a.isFinishing());
            assertTrue(a.upiPayButton.isEnabled());
            assertEquals(before, server.transactions().size());
        }
    }

    @Test
    public void addFundRefusesEmptyNonNumericAndOutOfBoundsAmounts() {
        AddFundActivity a = addFund("");
        // The bounds 100 and 50000 are both accepted and passed on unchanged as the amount extra;
        // 99 and 50001 fall outside.
        String[][] cases = {{"", "Amount दर्ज करें"}, {"12a", "Invalid amount"}, {"99", "Amount ₹100 – ₹50000 के बीच होना चाहिए"},
                {"50001", "Amount ₹100 – ₹50000 के बीच होना चाहिए"}, {"100", null}, {"50000", null}};
        for (String[] c : cases) {
            a.amountField.setText(c[0]);
            a.manualPayButton.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (c[1] != null) assertEquals(c[1], toast());
            // The amount extra must equal the input when accepted. When refused, nothing is
            // started, so the value is null.
            assertEquals(c[1] == null ? c[0] : null, next == null ? null : next.getStringExtra("amount"));
        }
    }

    @Test
    public void paymentModeComesFromAFreshCacheOrIsFetchedWhenADayOld() {
        signIn("9876543210", "secret1");
        long now = System.currentTimeMillis();
        // The columns are cached mode, cached merchant UPI, cache time, expected mode, manual
        // button shown, and UPI button shown. A cache 86400000 ms old is fetched again and gives
        // "both"; 60000 ms less still counts as fresh. An online mode with no merchant UPI shows
        // only the manual button.
        Object[][] cases = {{"online", "x@upi", now, "online", false, true}, {"online", "", now, "online", true, false},
                {"auto", "", now, "auto", true, true}, {"manual", "x@upi", now - 86340000, "manual", true, false},
                {"online", "x@upi", now - 86400000, "both", true, true}, {"manual", "x@upi", 0L, "both", true, true}};
        for (Object[] c : cases) {
            prefs().edit().putString("payment_mode_cached", (String) c[0]).putString("merchant_upi_cached", (String) c[1])
                    .putLong("payment_timestamp", (Long) c[2]).commit();
            AddFundActivity a = launch(AddFundActivity.class, intent(AddFundActivity.class));
            // Waits for both the mode and the owner card, because the screen may still be
            // fetching.
            waitUntil(() -> a.paymentMode.equals(c[3]) && text(a, R.id.tvAppOwnerNamePay).length() > 0);
            assertEquals(c[4], a.manualPayButton.getVisibility() == View.VISIBLE);
            assertEquals(c[5], a.upiPayButton.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void submitUtrSendsItAndShowsTheAnswer() {
        AddFundUtrActivity u = fromHome(R.id.btnSubmitUtr, AddFundUtrActivity.class);
        u.utrInput.setText("998877665544");
        u.amountInput.setText("700");
        u.submitButton.performClick();
        // The button is disabled as soon as the request is sent.
        assertFalse(u.submitButton.isEnabled());
        waitUntil(u::isFinishing);
        assertEquals("UTR submitted, pending verification", toast());
        assertEquals("Deposit 998877665544 700 Pending", last().type + " " + last().utr + " " + last().amount + " " + last().status);
    }

    @Test
    public void submitUtrNeedsBothFieldsAndIsFreedOnFailure() {
        AddFundUtrActivity u = fromHome(R.id.btnSubmitUtr, AddFundUtrActivity.class);
        u.submitButton.performClick();
        assertEquals("Enter UTR number", toast());
        // This UTR is one the stub server already holds, so the full submit is refused.
        u.utrInput.setText("512345678901");
        u.submitButton.performClick();
        assertEquals("Enter amount", toast());
        u.amountInput.setText("700");
        u.submitButton.performClick();
        waitUntil(() -> "UTR already submitted".equals(toast()));
        // A refusal re-enables the button and keeps the screen open.
        assertTrue(u.submitButton.isEnabled() && !u.isFinishing());
    }

    @Test
    public void withdrawShowsTheLimitsAndSendsAGoodAmount() {
        WithdrawActivity w = fromHome(R.id.btnWithdraw, WithdrawActivity.class);
        waitUntil(() -> w.infoText.length() > 0);
        // The limits and hours shown come from the server.
        assertEquals("Withdraw time: 10:00 AM - 06:00 PM\nAmount: ₹500 - ₹20000", w.infoText.getText().toString());
        w.amountInput.setText("600");
        w.submitButton.performClick();
        waitUntil(() -> "Withdraw request submitted".equals(toast()));
        // 1000 - 600 = 400, shown on screen and held on the server. The form resets and the button
        // is enabled again.
        assertEquals("Balance: ₹400", w.balanceText.getText().toString());
        assertEquals("Withdraw 600 Pending", last().type + " " + last().amount + " " + last().status);
        assertEquals(400, server.member("9876543210").balance);
        assertTrue(w.submitButton.isEnabled() && !w.submitting && w.amountInput.length() == 0);
    }

    @Test
    public void withdrawRefusesAmountsOutsideTheLimitsAndIsFreedOnFailure() {
        WithdrawActivity w = fromHome(R.id.btnWithdraw, WithdrawActivity.class);
        // The limits are stored as text once fetched, and local range checks need them loaded.
        waitUntil(() -> "20000".equals(w.maxAmount) && "500".equals(w.minAmount));
        // Just outside each limit; both are refused locally, so submitting never becomes true.
        for (String amount : new String[]{"499", "20001"}) {
            w.amountInput.setText(amount);
            w.submitButton.performClick();
            assertEquals("Amount must be ₹500 - ₹20000", toast());
            assertFalse(w.submitting);
        }
        // Inside the limits but above the balance of 1000, so the server refuses.
        w.amountInput.setText("5000");
        w.submitButton.performClick();
        assertFalse(w.submitButton.isEnabled());
        waitUntil(() -> "Insufficient balance".equals(toast()));
        // After the refusal the button label is restored and the balance is unchanged.
        assertTrue(w.submitButton.isEnabled() && !w.submitting && "Withdraw".contentEquals(w.submitButton.getText()));
        assertEquals(1000, server.member("9876543210").balance);
    }
}
