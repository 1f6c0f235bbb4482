/*
 * Covers the Delhi game select screen and the four betting screens it leads to: navigation that
 * carries the market and bid limits along, how each screen turns its inputs into bets and totals,
 * the range and empty-form checks that stop a bet locally, and refusals by the backend. Helpers
 * open a screen with market extras, read nested view text, assert single-tap toasts, and drive a
 * double-tapped submit. Another compares the stub's booked bets and the member's balance with the
 * stored balance. Bet tests sign in the seeded member first, whose balance starts at 1000 as the
 * results show.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.ui.click.ActionClickListener;
import com.belnenia.app.R;
import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.betting.delhi.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import prefs.PrefsHelper;
import stub.BackendServer.Bet;

public class DelhiBettingTest extends TestSupport {
    /**
     * SCREENS and LABELS are index-aligned with each other and with the button id arrays in the
     * tests: the button labelled LABELS[i] opens SCREENS[i].
     */
    static final Class<?>[] SCREENS = {DelhiJodiBettingActivity.class, DelhiHarufBettingActivity.class, DelhiCrossingActivity.class, DelhiCopyPasteActivity.class};
    static final String[] LABELS = {"Jodi", "Haruf", "Crossing", "Copy Paste"};

    /**
     * m[0] is the market id. With more values, m[1] to m[3] are the minimum bid and the single and
     * jodi maximums, so callers pass either one int or four.
     */
    static <T extends Activity> T open(Class<T> c, int... m) {
        Intent i = intent(c).putExtra("market_id", m[0]).putExtra("market_name", "Faridabad");
        if (m.length > 1) i.putExtra("min_bid_amt", m[1]).putExtra("max_bid_amt_single", m[2]).putExtra("max_bid_amt_jodi", m[3]);
        return launch(c, i);
    }

    static String text(View v, int... path) {
        // Each index descends one level into the view tree, so text(row, 0, 1) reads the second
        // child of the row's first child, which must be a TextView.
        for (int p : path) v = ((ViewGroup) v).getChildAt(p);
        return ((TextView) v).getText().toString();
    }

    static void says(View button, String message) {
        // Resetting first makes a click that shows no toast fail on null, not pass on an earlier
        // message.
        ShadowToast.reset();
        button.performClick();
        assertEquals(message, getTextOfLatestToast());
    }

    /** A member taps twice; the second tap comes while the bet is in flight. */
    static void submit(Button b, String answer) {
        b.performClick();
        // The button is disabled synchronously on the first tap. The second tap hits the disabled
        // button and must not send a second bet, which the booked-bet checks confirm.
        assertFalse(b.isEnabled());
        b.performClick();
        waitUntil(b::isEnabled);
        assertEquals(answer, getTextOfLatestToast());
        // The label must be back to its normal text once the request has finished.
        assertEquals("Submit Bet", b.getText().toString());
    }

    static void booked(String bets, long balance, Activity a) {
        StringBuilder s = new StringBuilder();
        // Each bet is written as market id, game name, number, '=' and amount, so 11jodi05=10 is a
        // jodi bet of 10 on 05 in market 11.
        for (Bet b : server.bets()) s.append(b.marketId).append(b.gameName).append(b.number).append('=').append(b.amount).append(' ');
        assertEquals(bets, s.toString().trim());
        assertEquals(balance, server.member("9876543210").balance);
        // The stored balance must equal the server's, so the screen has kept the balance it got
        // after booking.
        assertEquals(String.valueOf(balance), new PrefsHelper(a).getBalance());
    }

    @Test
    public void gameSelectButtonsOpenTheGamesTheyName() {
        DelhiGameSelectActivity a = open(DelhiGameSelectActivity.class, 11);
        int[] ids = {R.id.gameJodiBtn, R.id.gameFamilyBtn, R.id.gameHarfBtn, R.id.gameCrossingBtn};
        for (int i = 0; i < 4; i++) {
            Button b = a.findViewById(ids[i]);
            assertEquals(LABELS[i], b.getText().toString());
            b.performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(SCREENS[i].getName(), next.getComponent().getClassName());
            assertEquals(11, next.getIntExtra("market_id", 0));
            assertEquals("Faridabad", next.getStringExtra("market_name"));
        }
        // The buttons only start the next screen; the select screen stays open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void topButtonsMoveBetweenTheFourScreensWithMarketAndLimits() {
        int[] top = {R.id.hamburgerBtn, R.id.topRechargeBtn, R.id.topWalletBtn, R.id.topWhatsappBtn};
        for (int s = 0; s < 4; s++) {
            Activity a = open(SCREENS[s].asSubclass(Activity.class), 11, 5, 50, 500);
            View own = a.findViewById(top[s]);
            // Each screen's own top button uses an ActionClickListener that starts nothing and
            // leaves the screen open.
            assertTrue(shadowOf(own).getOnClickListener() instanceof ActionClickListener);
            own.performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertFalse(a.isFinishing());
            for (int i = 0; i < 4; i++) {
                assertEquals(LABELS[i], text(a.findViewById(top[i])));
                if (i == s) continue;
                a.findViewById(top[i]).performClick();
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(SCREENS[i].getName(), next.getComponent().getClassName());
                // The extras are joined as id, name and limits, so a dropped limit would show up
                // as 0 in its slot of 5/50/500.
                assertEquals("11Faridabad5/50/500", next.getIntExtra("market_id", 0) + next.getStringExtra("market_name") + next.getIntExtra("min_bid_amt", 0)
                        + "/" + next.getIntExtra("max_bid_amt_single", 0) + "/" + next.getIntExtra("max_bid_amt_jodi", 0));
                // Switching to another screen finishes the current one; later clicks in this loop
                // still run on the finishing activity.
                assertTrue(a.isFinishing());
            }
        }
    }

    @Test
    public void jodiBet() {
        signIn("9876543210", "secret1");
        DelhiJodiBettingActivity a = open(DelhiJodiBettingActivity.class, 11);
        // Grid child 7 has a first child that reads 07, so the cells run in numeric order with
        // two-digit labels.
        assertEquals("07", text(a.findViewById(R.id.jodiGrid), 7, 0));
        // A 0 amount is skipped, so the total is 10 + 20 = ₹30 and only two bets are booked. The
        // input index is the pair number, so index 5 books 05.
        a.jodiInputs[0].setText("0");
        a.jodiInputs[5].setText("10");
        a.jodiInputs[42].setText("20");
        assertEquals("₹30", a.totalView.getText().toString());
        submit(a.submitButton, "Bet placed successfully");
        // 1000 − 30 leaves 970 on both server and phone.
        booked("11jodi05=10 11jodi42=20", 970, a);
        assertEquals("", a.jodiInputs[5].getText().toString());
        assertEquals("₹0", a.totalView.getText().toString());
    }

    @Test
    public void harufBet() {
        signIn("9876543210", "secret1");
        DelhiHarufBettingActivity a = open(DelhiHarufBettingActivity.class, 11);
        // The first group books haruf_andar and the second haruf_bahar, with the input index as
        // the digit: 10 + 15 = ₹25, leaving 975.
        a.firstGroupInputs[3].setText("10");
        a.secondGroupInputs[7].setText("15");
        assertEquals("₹25", a.totalView.getText().toString());
        submit(a.submitButton, "Bet placed successfully");
        booked("11haruf_andar3=10 11haruf_bahar7=15", 975, a);
        assertEquals("", a.secondGroupInputs[7].getText().toString());
    }

    @Test
    public void crossingBet() {
        signIn("9876543210", "secret1");
        DelhiCrossingActivity a = open(DelhiCrossingActivity.class, 11);
        a.numberInput.setText("1123");
        a.amountInput.setText("10");
        // The clear button here is what builds the rows. 1123 has the distinct digits 1, 2 and 3,
        // and every ordered pair of them becomes an entry of 10, nine in all, for ₹ 90.
        a.clearButton.performClick();
        assertEquals("[11, 12, 13, 21, 22, 23, 31, 32, 33]", a.entries.toString());
        // The nine entries are laid out in two rows, the second holding five cells; each cell
        // shows the number and then the amount.
        assertEquals(2, a.rowContainer.getChildCount());
        assertEquals(5, ((ViewGroup) a.rowContainer.getChildAt(1)).getChildCount());
        assertEquals("12 10", text(a.rowContainer, 0, 1, 0) + " " + text(a.rowContainer, 0, 1, 1));
        assertEquals("₹ 90", a.totalView.getText().toString());
        ((ViewGroup) a.rowContainer.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("[11, 13, 21, 22, 23, 31, 32, 33]", a.entries.toString());
        assertEquals("₹ 80", a.totalView.getText().toString());
        submit(a.submitButton, "Bet placed successfully");
        booked("11crossing11=10 11crossing13=10 11crossing21=10 11crossing22=10 11crossing23=10 11crossing31=10 11crossing32=10 11crossing33=10", 920, a);
        assertEquals(0, a.rowContainer.getChildCount());
    }

    @Test
    public void copyPasteBet() {
        signIn("9876543210", "secret1");
        DelhiCopyPasteActivity a = open(DelhiCopyPasteActivity.class, 11);
        a.numberInput.setText("12345");
        a.amountInput.setText("10");
        // Ticking pair splits 12345 into 12, 34 and a last 5 paired with 0 as 50, then adds each
        // reverse. That gives six entries in seven rows, so row 0 carries no bet.
        a.pairCheckBox.performClick();
        assertEquals(7, a.rowContainer.getChildCount());
        assertEquals("21 10 DELETE", text(a.rowContainer, 2, 0) + " " + text(a.rowContainer, 2, 1) + " " + text(a.rowContainer, 2, 2));
        ((ViewGroup) a.rowContainer.getChildAt(2)).getChildAt(2).performClick();
        assertEquals("50 05", text(a.rowContainer, 4, 0) + " " + text(a.rowContainer, 5, 0));
        assertEquals("₹ 50", a.totalView.getText().toString());
        submit(a.submitButton, "Bet placed successfully");
        booked("11copy_paste12=10 11copy_paste34=10 11copy_paste43=10 11copy_paste50=10 11copy_paste05=10", 950, a);
        assertEquals(0, a.rowContainer.getChildCount());
    }

    @Test
    public void rangeChecksAndEmptyFormsStopTheBetBeforeItIsSent() {
        signIn("9876543210", "secret1");
        DelhiJodiBettingActivity j = open(DelhiJodiBettingActivity.class, 11);
        // A lone 0 counts as no amount, while 00 is checked against the range; without limit
        // extras that range reads ₹1 to ₹0.
        j.jodiInputs[1].setText("0");
        says(j.submitButton, "Enter at least one amount");
        j.jodiInputs[1].setText("00");
        says(j.submitButton, "Bet amount must be between ₹1 and ₹0");
        j = open(DelhiJodiBettingActivity.class, 11, 5, 50, 500);
        // 501 exceeds the jodi maximum of 500, while a twenty-digit value gets Invalid amount
        // instead of a range message.
        j.jodiInputs[1].setText("501");
        says(j.submitButton, "Bet amount must be between ₹5 and ₹500");
        j.jodiInputs[1].setText("99999999999999999999");
        says(j.submitButton, "Invalid amount");
        DelhiHarufBettingActivity h = open(DelhiHarufBettingActivity.class, 11, 5, 50, 500);
        h.secondGroupInputs[9].setText("51");
        // Haruf is held to the single maximum of 50, so 51 is refused. Each group is checked for
        // unparsable amounts.
        says(h.submitButton, "Bet amount must be between ₹5 and ₹50");
        h.secondGroupInputs[9].setText("99999999999999999999");
        says(h.submitButton, "Invalid amount");
        h.secondGroupInputs[9].setText("");
        h.firstGroupInputs[0].setText("99999999999999999999");
        says(h.submitButton, "Invalid amount");
        h.firstGroupInputs[0].setText("");
        DelhiCrossingActivity c = open(DelhiCrossingActivity.class, 11, 5, 50, 500);
        // Crossing refuses submit with no rows and refuses row building without both inputs. An
        // amount of 4 still becomes a row but fails the ₹5 minimum at submit.
        says(c.submitButton, "No bets to submit");
        says(c.clearButton, "Enter number and amount");
        c.numberInput.setText("12");
        c.amountInput.setText("0");
        says(c.clearButton, "Amount must be greater than 0");
        c.amountInput.setText("4");
        c.clearButton.performClick();
        says(c.submitButton, "Bet amount must be between ₹5 and ₹500");
        DelhiCopyPasteActivity p = open(DelhiCopyPasteActivity.class, 11, 5, 50, 500);
        says(p.submitButton, "Enter digit and amount first");
        p.numberInput.setText("12");
        p.amountInput.setText("501");
        says(p.submitButton, "Bet amount must be between ₹5 and ₹500");
        // Every local refusal leaves the submit buttons enabled and sends nothing to the server.
        assertTrue(j.submitButton.isEnabled() && h.submitButton.isEnabled() && c.submitButton.isEnabled() && p.submitButton.isEnabled());
        assertTrue(server.bets().isEmpty());
    }

    @Test
    public void refusedBetFreesTheFormForTheNextTap() {
        signIn("9876543210", "secret1");
        DelhiJodiBettingActivity j = open(DelhiJodiBettingActivity.class, 11);
        // Without limit extras 99999 gets past the form, and the backend refuses it for balance;
        // the amount stays in its field.
        j.jodiInputs[9].setText("99999");
        submit(j.submitButton, "Insufficient balance");
        // The submitting flag is cleared after a refusal, so the next tap can send again.
        assertFalse(j.submitting);
        assertEquals("99999", j.jodiInputs[9].getText().toString());
        // Market 12 is refused by the backend as closed.
        DelhiCopyPasteActivity p = open(DelhiCopyPasteActivity.class, 12);
        p.numberInput.setText("12");
        p.amountInput.setText("10");
        submit(p.submitButton, "Market is closed");
        assertFalse(p.submitting);
        j.jodiInputs[9].setText("10");
        submit(j.submitButton, "Bet placed successfully");
        booked("11jodi09=10", 990, j);
        DelhiHarufBettingActivity h = open(DelhiHarufBettingActivity.class, 11);
        // Replacing the stored token makes the backend reject the bet as an expired session, so
        // nothing more is booked and the balance stays 990.
        h.session.preferences.edit().putString("auth_token", "stale").commit();
        h.firstGroupInputs[0].setText("10");
        submit(h.submitButton, "Session expired, please login again");
        assertFalse(h.submitting);
        booked("11jodi09=10", 990, h);
    }
}
