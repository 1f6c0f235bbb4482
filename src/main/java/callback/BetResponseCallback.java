/*
 * One Callback class handles the answers for many screens, switching on kind and casting host to
 * that screen. A null body or a network error takes onFailure. Kind 0 saves settings, and kinds 16
 * to 19 fill data views through showData. Every other kind reads status, message and wallet, then
 * calls finish, which frees that screen's form and clears it only on success.
 */
package callback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.app.model.QrResponse;
import com.belnenia.app.ui.auth.RegisterActivity;
import com.belnenia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.belnenia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.belnenia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.belnenia.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiFullSangamActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiPannaActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiSingleDigitActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiSpDpTpActivity;
import com.belnenia.app.ui.profile.BankDetailsActivity;
import com.belnenia.app.ui.profile.ChangePasswordActivity;
import com.belnenia.app.ui.profile.UpiDetailsActivity;
import com.belnenia.app.ui.result.DelhiResultActivity;
import com.belnenia.app.ui.result.MumbaiResultActivity;
import com.belnenia.app.ui.wallet.AddFundActivity;
import com.belnenia.app.ui.wallet.AddFundQrActivity;
import com.belnenia.app.ui.wallet.AddFundUtrActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import base.BaseActivity;

import mumbai.GamesAdapter;

import panna.PannaRow;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ImageLoader;

/**
 * The shared answer handler. kind: 0 settings (register), 1 copy-paste, 2 crossing, 3 haruf,
 * 4 Delhi jodi, 5 full sangam, 6 half sangam, 7 Mumbai jodi digit, 8 panna, 9 single digit,
 * 10 motor (one answer per panna kind sent), 13 bank, 14 password, 15 UPI, 16 Delhi results, 17 Mumbai results, 18 payment settings,
 * 19 QR, 20 UTR. A bet answer shows the server's message; on success the new balance is saved and
 * the form cleared; either way the form is freed for the next bet.
 */
public final class BetResponseCallback implements Callback {
    public final int kind;
    public final BaseActivity host;

    public BetResponseCallback(int kind, BaseActivity host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Answers that arrive after the screen is destroyed are dropped before any view is
        // touched.
        if (host.isDestroyed()) return;
        Object body = response.body();
        if (body == null) {
            onFailure(call, null);
            return;
        }
        // Kinds 16 to 19 carry data rather than a status, so they skip the message and balance
        // steps.
        if (kind >= 16 && kind <= 19) {
            showData(body);
            return;
        }
        JsonObject answer = (JsonObject) body;
        if (kind == 0) {
            PrefsHelper prefs = ((RegisterActivity) host).prefs;
            prefs.saveSettings(answer);
            View referSection = host.findViewById(com.belnenia.app.R.id.referSection);
            // refer_active defaults to true, so the referral section stays visible when the key is
            // absent.
            if (referSection != null && !prefs.preferences.getBoolean("refer_active", true)) referSection.setVisibility(View.GONE);
            return;
        }
        // A missing status counts as failure, and the status match ignores case.
        boolean success = answer.has("status") && "success".equalsIgnoreCase(answer.get("status").getAsString());
        String message = answer.has("message") ? answer.get("message").getAsString() : (success ? "Done" : "Failed, please try again");
        Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
        // The wallet is saved before finish, so finish reads the new balance for kinds 7, 9 and
        // 10.
        if (success && answer.has("wallet")) new PrefsHelper(host).saveBalance(answer.get("wallet").getAsString());
        finish(success);
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (host.isDestroyed()) return;
        Toast.makeText(host, "Server not reachable, please try again", Toast.LENGTH_SHORT).show();
        // The QR screen's refresh spinner is stopped on failure; a success stops it in showData.
        if (kind == 19) ((AddFundQrActivity) host).refreshLayout.setRefreshing(false);
        // Settings and data kinds have no form, so only the others go through finish, as failures.
        // For kind 20, that re-enables the button.
        if (kind != 0 && (kind < 16 || kind > 19)) finish(false);
    }

    /** Frees the form after an answer; on success clears what was sent. */
    private void finish(boolean success) {
        // Read once, after any saveBalance from the same answer.
        String balance = new PrefsHelper(host).getBalance();
        switch (kind) {
            case 1: {
                DelhiCopyPasteActivity a = (DelhiCopyPasteActivity) host;
                // On failure the inputs keep their values, so the member can resend as typed.
                if (success) clear(a.numberInput, a.amountInput);
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 2: {
                DelhiCrossingActivity a = (DelhiCrossingActivity) host;
                if (success) {
                    clear(a.numberInput, a.amountInput);
                    // A successful crossing bet also empties the entries and redraws an empty grid
                    // with a zero total.
                    a.entries.clear();
                    a.rebuildGrid();
                    a.updateTotal();
                }
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 3: {
                DelhiHarufBettingActivity a = (DelhiHarufBettingActivity) host;
                if (success) { clear(a.firstGroupInputs); clear(a.secondGroupInputs); }
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 4: {
                DelhiJodiBettingActivity a = (DelhiJodiBettingActivity) host;
                if (success) clear(a.jodiInputs);
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 5: {
                MumbaiFullSangamActivity a = (MumbaiFullSangamActivity) host;
                if (success) clear(a.openPannaInput, a.closePannaInput, a.amountInput);
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 6: {
                MumbaiHalfSangamActivity a = (MumbaiHalfSangamActivity) host;
                if (success) clear(a.openInput, a.closeInput, a.amountInput);
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 7: {
                MumbaiJodiDigitActivity a = (MumbaiJodiDigitActivity) host;
                if (success) { clear(a.digitInputs); a.walletBalanceText.setText("\u20b9" + balance); }
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 8: {
                MumbaiPannaActivity a = (MumbaiPannaActivity) host;
                // Panna inputs live in a map, so its values are cleared as an array.
                if (success) clear(a.pannaInputs.values().toArray(new EditText[0]));
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 9: {
                MumbaiSingleDigitActivity a = (MumbaiSingleDigitActivity) host;
                if (success) { clear(a.digitInputs); a.walletBalanceText.setText("\u20b9" + balance); }
                a.submitting = false;
                free(a.submitButton, "Submit Bet");
            } break;
            case 10: {
                MumbaiSpDpTpActivity a = (MumbaiSpDpTpActivity) host;
                if (success) a.walletText.setText("\u20b9" + balance);
                // pending counts panna kinds still awaiting an answer. With pending 3, the first
                // two answers drop it to 2 and then 1 and send the next one; the third reaches 0
                // and frees the form. The balance updates on each success, but only the last
                // answer decides whether the inputs are cleared.
                if (--a.pending == 0) {
                    if (success) clear(a.digitsInput, a.amountInput);
                    a.submitting = false;
                    free(a.submitButton, "Submit Bet");
                } else a.sendNext();
            } break;
            case 13: {
                BankDetailsActivity a = (BankDetailsActivity) host;
                // A success disables every field and the button and labels it "Saved"; a failure
                // enables them and restores the label.
                lock(success, "Save Bank Details", a.submitButton, a.accountHolderField, a.accountNumberField, a.ifscField, a.bankNameField, a.branchNameField);
                // Both flags follow the outcome, so a failure leaves the details editable and
                // unsaved.
                a.detailsSaved = success;
                a.fieldsLocked = success;
            } break;
            case 14: {
                ChangePasswordActivity a = (ChangePasswordActivity) host;
                a.isSaving = false;
                free(a.submitButton, "Change Password");
                // The screen closes only after a successful change, once its saving state has been
                // reset.
                if (success) a.finish();
            } break;
            case 15: {
                UpiDetailsActivity a = (UpiDetailsActivity) host;
                lock(success, "Save UPI Details", a.submitButton, a.paytmField, a.googlePayField, a.phonePeField);
                a.detailsSaved = success;
                a.fieldsLocked = success;
            } break;
            case 20: {
                AddFundUtrActivity a = (AddFundUtrActivity) host;
                // A successful UTR closes the screen; a failure re-enables the button so the
                // member can resend.
                if (success) a.finish();
                else a.submitButton.setEnabled(true);
            } break;
        }
    }

    /** Results (16 Delhi, 17 Mumbai), payment settings (18) and the QR (19). */
    private void showData(Object body) {
        if (kind == 18 || kind == 19) {
            QrResponse qr = (QrResponse) body;
            String upi = qr.merchantUpiId != null ? qr.merchantUpiId : "";
            if (kind == 18) {
                AddFundActivity a = (AddFundActivity) host;
                // A missing mode falls back to "manual" and a missing UPI id to an empty string.
                a.paymentMode = qr.paymentMode != null ? qr.paymentMode : "manual";
                a.merchantUpiId = upi;
                // Only a "success" answer is cached, along with the time it was cached. A failed
                // answer's fallback values still reach the screen but are not stored.
                if ("success".equalsIgnoreCase(qr.status)) {
                    a.sessionManager.preferences.edit().putString("payment_mode_cached", a.paymentMode)
                            .putString("merchant_upi_cached", upi)
                            .putLong("payment_timestamp", System.currentTimeMillis()).apply();
                }
                a.updatePaymentOptions();
            } else {
                AddFundQrActivity a = (AddFundQrActivity) host;
                a.refreshLayout.setRefreshing(false);
                a.loadingBar.setVisibility(View.GONE);
                // With no QR URL, the server message or a fixed one is shown and the details stay
                // hidden; the spinner and loading bar are already off.
                if (qr.qrUrl == null || qr.qrUrl.isEmpty()) {
                    Toast.makeText(a, qr.message != null ? qr.message : "QR not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                a.merchantUpiId = upi;
                a.payeeView.setText(upi);
                a.detailsLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(a.qrImage, qr.qrUrl);
            }
            return;
        }
        JsonObject answer = (JsonObject) body;
        // A header row, with the date and a null value, is added whenever result_date differs from
        // the previous result. Dates A, A, B give header A, two rows, header B, one row; equal
        // dates that are not adjacent get separate headers.
        ArrayList<PannaRow> rows = new ArrayList<>();
        String date = null;
        if (answer.has("results")) {
            for (JsonElement element : answer.getAsJsonArray("results")) {
                JsonObject result = element.getAsJsonObject();
                String day = result.get("result_date").getAsString();
                if (!day.equals(date)) rows.add(new PannaRow(date = day, null));
                rows.add(new PannaRow(result.get("market_name").getAsString(), result.get("result").getAsString()));
            }
        }
        // An empty answer still sets an empty adapter, which clears any rows shown before.
        if (rows.isEmpty()) Toast.makeText(host, "No results declared yet", Toast.LENGTH_SHORT).show();
        RecyclerView list = kind == 16 ? ((DelhiResultActivity) host).resultsList : ((MumbaiResultActivity) host).resultsList;
        list.setAdapter(new GamesAdapter(rows));
    }

    private static void clear(EditText... fields) {
        // Null fields are skipped, so a screen without one of the inputs does not fail.
        for (EditText field : fields) if (field != null) field.setText("");
    }

    private static void free(Button button, String label) {
        button.setEnabled(true);
        button.setText(label);
    }

    /** Saved details stay locked; a failure frees the form. */
    private static void lock(boolean success, String label, Button button, TextView... fields) {
        for (TextView field : fields) field.setEnabled(!success);
        button.setEnabled(!success);
        button.setText(success ? "Saved" : label);
    }
}
