/*
 * Handles clicks for many screens through one listener type: an integer kind picks the action, and
 * the target object is cast to the type that action needs. Most kinds read form fields from an
 * activity and check them, showing a toast and stopping at the first failure. When the checks
 * pass, they set the activity's busy flag, disable its submit button, build a Gson JsonObject with
 * member id and auth token, and enqueue a service call with a callback that carries a numeric tag.
 * Other kinds close screens or dialogs, retry a connection on a timer, run a Runnable, clear a
 * text field or toggle password masking. A target of another type makes the cast throw
 * ClassCastException.
 */
package app.ui.click;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;
import api.AppExecutors;

import base.BaseActivity;

import callback.BetResponseCallback;

import com.belnenia.app.GameApp;
import com.belnenia.app.ui.NoConnectionActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiFullSangamActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiPannaActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiSingleDigitActivity;
import com.belnenia.app.ui.games.GamesActivity;
import com.belnenia.app.ui.profile.BankDetailsActivity;
import com.belnenia.app.ui.profile.ChangePasswordActivity;
import com.belnenia.app.ui.profile.UpiDetailsActivity;
import com.belnenia.app.ui.wallet.AddFundUtrActivity;
import com.belnenia.app.ui.wallet.WithdrawActivity;
import com.google.android.material.datepicker.m_2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import core.ApiTask;
import dialog.DismissableDialog;

import fields.ClearTextDelegate;
import fields.Dismissable;
import fields.PasswordToggle;

import handlers.ActionHandler;

import refresh.RetryCallback;

import util.FormUtils;

import widgets.AmountField;

import java.util.ArrayList;
import java.util.Map;

/**
 * Both fields are final and set only in the constructor, so each instance always does the same
 * action on the same object; screens make one listener per button.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /** Selects which click action this listener performs. */
    public final int kind;

    /** The object the action works on; its type depends on {@link #kind}. */
    public final Object target;

    /**
     * The kind is not checked: any value outside 0 to 17 falls to the default branch, which casts
     * the target to PasswordToggle.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case keeps its locals in its own braces and ends with break or return. Validation
        // failures return early, so the busy flag and button stay as they were and the user can
        // tap again.
        switch (kind) {
            case 0: {
                ((BaseActivity) target).onBackPressed();
            } break;

            // Retry action on the no-connection screen.
            case 1: {
                NoConnectionActivity host = (NoConnectionActivity) target;
                // The button is disabled before the network check starts, so repeated taps during
                // the countdown cannot start more checks.
                host.retryButton.setEnabled(false);
                CountDownTimer timer = host.retryTimer;
                // Any earlier countdown is cancelled first so only one timer runs; without this,
                // an older timer would keep ticking alongside the new one.
                if (timer != null) {
                    timer.cancel();
                }
                // The countdown lasts 5 * 1000L = 5000 milliseconds. CountDownTimer.start returns
                // the timer itself, and it is stored so the next tap can cancel it.
                host.retryTimer = new ResendTimer(host, 5 * 1000L).start();
                // The timer is already running when the offline check fails, so the button stays
                // disabled for the full countdown even when the failure shows at once.
                if (!GameApp.isConnected()) {
                    host.showFailure("no_internet");
                } else {
                    RetryCallback callback = new RetryCallback(1, host);
                    // The connection check is an ApiTask with code 8 and a RetryCallback tagged 1.
                    // It runs on the background executor so it does not block the UI thread.
                    ApiTask task = new ApiTask(host, 8, callback);
                    AppExecutors.background.execute(task);
                }
            } break;

            // A null target passes the cast and is simply skipped, so the click does nothing.
            case 2: {
                Runnable runnable = (Runnable) target;
                if (runnable != null) {
                    runnable.run();
                }
            } break;

            // Full Sangam bet: an open panna, a close panna and one amount.
            case 3: {
                MumbaiFullSangamActivity host = (MumbaiFullSangamActivity) target;
                // Taps are ignored while a bet is in flight. The flag is set only after every
                // check passes.
                if (!host.submitting) {
                    String openPanna = host.openPannaInput.getText().toString().trim();
                    String closePanna = host.closePannaInput.getText().toString().trim();
                    String amountStr = FormUtils.readText(host.amountInput);
                    ArrayList openPannas = host.openPannas;
                    ArrayList closePannas = host.closePannas;
                    // Length below 3 is the only shape check. A longer string passes here and is
                    // then checked only against the panna list.
                    if (openPanna.length() < 3) {
                        Toast.makeText(host, "Enter Open Panna (3 digits)", Toast.LENGTH_SHORT).show();
                    } else if (!openPannas.isEmpty() && !openPannas.contains(openPanna)) {
                        Toast.makeText(host, "Wrong Open Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                    } else if (closePanna.length() < 3) {
                        Toast.makeText(host, "Enter Close Panna (3 digits)", Toast.LENGTH_SHORT).show();
                    } else if (!closePannas.isEmpty() && !closePannas.contains(closePanna)) {
                        Toast.makeText(host, "Wrong Close Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                    } else if (amountStr.isEmpty()) {
                        Toast.makeText(host, "Enter amount", Toast.LENGTH_SHORT).show();
                    } else {
                        // Long.parseLong rejects non-digits and values beyond the long range. The
                        // return leaves the whole onClick, so no state changes.
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException ex) {
                            Toast.makeText(host, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (amount <= 0) {
                            Toast.makeText(host, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                        } else if (amount < host.minBid || (host.maxBid > 0 && amount > host.maxBid)) {
                            Toast.makeText(host, "Bet amount must be between \u20b9" + host.minBid + " and \u20b9" + host.maxBid, Toast.LENGTH_SHORT).show();
                        } else {
                            // Flag, button state and label change together before the call is
                            // enqueued, so a second tap in the meantime does nothing.
                            host.submitting = true;
                            host.submitButton.setEnabled(false);
                            // The button label is swapped for a string resource while the request
                            // runs.
                            host.submitButton.setText(host.getString(2131755238));
                            JsonObject payload = new JsonObject();
                            // FormUtils.addMemberId puts the session's member id into the payload
                            // under "member_id".
                            FormUtils.addMemberId(host.session, payload, "member_id");
                            payload.addProperty("auth_token", host.session.getAuthToken());
                            payload.addProperty("market_id", host.marketId);
                            payload.addProperty("market_name", host.marketName);
                            payload.addProperty("game_name", "Full Sangam");
                            // Full Sangam is sent with game id 7, and bet_type and play_type are
                            // both fixed to "Close".
                            payload.addProperty("mumbai_game_id", 7);
                            payload.addProperty("bet_type", "Close");
                            payload.addProperty("play_type", "Close");
                            payload.addProperty("bet_number_sangam_one", openPanna);
                            payload.addProperty("bet_number_sangam_second", closePanna);
                            payload.addProperty("bet_amount", amount);
                            // The bet is sent with submitBet, and the response goes to a
                            // BetResponseCallback tagged 5.
                            host.enqueueCall(ApiClient.getService().submitBet(payload), new BetResponseCallback(5, host));
                        }
                    }
                }
            } break;

            // Half Sangam bet: one side is a digit from a spinner, the other a typed panna.
            case 4: {
                MumbaiHalfSangamActivity host = (MumbaiHalfSangamActivity) target;
                if (!host.submitting) {
                    String amountStr = FormUtils.readText(host.amountInput);
                    // Here the amount is checked before the panna, the reverse of the Full Sangam
                    // order.
                    if (amountStr.isEmpty()) {
                        Toast.makeText(host, "Enter amount", Toast.LENGTH_SHORT).show();
                    } else {
                        long amount;
                        try {
                            amount = Long.parseLong(amountStr);
                        } catch (NumberFormatException ex) {
                            Toast.makeText(host, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (amount <= 0) {
                            Toast.makeText(host, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                        } else if (amount < host.minBid || (host.maxBid > 0 && amount > host.maxBid)) {
                            Toast.makeText(host, "Bet amount must be between \u20b9" + host.minBid + " and \u20b9" + host.maxBid, Toast.LENGTH_SHORT).show();
                        } else {
                            // Both radio modes check the typed panna against openPannas only.
                            ArrayList validPannas = host.openPannas;
                            String firstNumber, secondNumber, playType;
                            // The open radio decides which side is typed. When checked, the
                            // spinner digit is sent first and the typed panna second, with
                            // play_type "Open". Otherwise the typed panna goes first and the
                            // spinner digit second, with play_type "Close".
                            if (host.openRadio.isChecked()) {
                                // Open digit from the spinner, close panna typed in
                                firstNumber = host.openSpinner.getSelectedItem() != null ? host.openSpinner.getSelectedItem().toString() : "";
                                // A spinner with no selection gives an empty string, and that is
                                // sent rather than rejected.
                                secondNumber = host.openInput.getText().toString().trim();
                                if (secondNumber.length() < 3) {
                                    Toast.makeText(host, "Enter Close Panna (3 digits)", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!validPannas.isEmpty() && !validPannas.contains(secondNumber)) {
                                    Toast.makeText(host, "Wrong Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                playType = "Open";
                            } else {
                                // Open panna typed in, close digit from the spinner
                                firstNumber = host.closeInput.getText().toString().trim();
                                // The same empty-string fallback applies to the close spinner.
                                secondNumber = host.closeSpinner.getSelectedItem() != null ? host.closeSpinner.getSelectedItem().toString() : "";
                                if (firstNumber.length() < 3) {
                                    Toast.makeText(host, "Enter Open Panna (3 digits)", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (!validPannas.isEmpty() && !validPannas.contains(firstNumber)) {
                                    Toast.makeText(host, "Wrong Panna! Enter a valid 3-digit panna.", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                playType = "Close";
                            }
                            // The busy state is set only after both the amount and the panna pass.
                            host.submitting = true;
                            host.submitButton.setEnabled(false);
                            host.submitButton.setText(host.getString(2131755238));
                            JsonObject payload = new JsonObject();
                            FormUtils.addMemberId(host.session, payload, "member_id");
                            payload.addProperty("auth_token", host.session.getAuthToken());
                            payload.addProperty("market_id", host.marketId);
                            payload.addProperty("market_name", host.marketName);
                            payload.addProperty("game_name", "Half Sangam");
                            // Half Sangam uses game id 6. bet_type is always "Close", and only
                            // play_type follows the radio choice.
                            payload.addProperty("mumbai_game_id", 6);
                            payload.addProperty("bet_type", "Close");
                            payload.addProperty("play_type", playType);
                            payload.addProperty("bet_number_sangam_one", firstNumber);
                            payload.addProperty("bet_number_sangam_second", secondNumber);
                            payload.addProperty("bet_amount", amount);
                            // Sent with submitBet, and the response goes to a BetResponseCallback
                            // tagged 6.
                            host.enqueueCall(ApiClient.getService().submitBet(payload), new BetResponseCallback(6, host));
                        }
                    }
                }
            } break;

            // Jodi bet: one amount field for each two-digit number.
            case 5: {
                MumbaiJodiDigitActivity host = (MumbaiJodiDigitActivity) target;
                if (!host.submitting) {
                    JsonArray betArray = new JsonArray();
                    long totalAmount = 0;
                    // digitInputs must hold at least 100 fields. Index i becomes its two-digit
                    // number, so 0 gives "00", 7 gives "07" and 42 gives "42".
                    for (int i = 0; i < 100; i++) {
                        String val = FormUtils.readText(host.digitInputs[i]);
                        // Blank fields and the exact text "0" are skipped as not played. Text such
                        // as "00" is still parsed, to 0, and then checked against minBid.
                        if (!val.isEmpty() && !val.equals("0")) {
                            long amt;
                            try {
                                amt = Long.parseLong(val);
                            } catch (NumberFormatException ex) {
                                Toast.makeText(host, "Invalid amount", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The first field outside the limits stops the whole submission, so no
                            // partial set of bets is sent.
                            if (amt < host.minBid || (host.maxBid > 0 && amt > host.maxBid)) {
                                Toast.makeText(host,
                                        "Bet amount must be between \u20b9" + host.minBid + " and \u20b9" + host.maxBid,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // With 10 on "05" and 20 on "42", the total is 30 and the array has
                            // two entries.
                            totalAmount += amt;
                            JsonObject obj = new JsonObject();
                            obj.addProperty("number", String.format("%02d", i));
                            obj.addProperty("amount", amt);
                            betArray.add(obj);
                        }
                    }
                    // At least one played field is needed before anything is sent.
                    if (betArray.size() == 0) {
                        Toast.makeText(host, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                    } else {
                        host.submitting = true;
                        host.submitButton.setEnabled(false);
                        host.submitButton.setText(host.getString(2131755238));
                        JsonObject payload = new JsonObject();
                        FormUtils.addMemberId(host.session, payload, "member_id");
                        payload.addProperty("market_id", host.marketId);
                        // The summed total goes with the per-number array under mumbai_betting.
                        payload.addProperty("totalLotteriesAmount", totalAmount);
                        payload.addProperty("market_name", host.marketName);
                        payload.addProperty("game_name", "Jodi Digit");
                        payload.addProperty("mumbai_game_id", 2);
                        payload.addProperty("auth_token", host.session.getAuthToken());
                        payload.addProperty("bet_type", "Close");
                        payload.addProperty("play_type", "Open");
                        payload.add("mumbai_betting", betArray);
                        // Jodi uses game id 2 and submitBulkBet, with a BetResponseCallback tagged
                        // 7.
                        host.enqueueCall(ApiClient.getService().submitBulkBet(payload), new BetResponseCallback(7, host));
                    }
                }
            } break;

            // Panna bet: one amount field for each panna, held in a map keyed by panna.
            case 6: {
                MumbaiPannaActivity host = (MumbaiPannaActivity) target;
                if (!host.submitting) {
                    JsonArray betArray = new JsonArray();
                    long totalAmount = 0;
                    // Each map key is sent as the number exactly as stored. Entries appear in the
                    // order the map's own iteration gives.
                    for (Map.Entry<String, EditText> entry : host.pannaInputs.entrySet()) {
                        String val = FormUtils.readText(entry.getValue());
                        if (!val.isEmpty() && !val.equals("0")) {
                            long amt;
                            try {
                                amt = Long.parseLong(val);
                            } catch (NumberFormatException ex) {
                                Toast.makeText(host, "Invalid amount", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (amt < host.minBid || (host.maxBid > 0 && amt > host.maxBid)) {
                                Toast.makeText(host,
                                        "Bet amount must be between \u20b9" + host.minBid + " and \u20b9" + host.maxBid,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            totalAmount += amt;
                            JsonObject obj = new JsonObject();
                            obj.addProperty("number", entry.getKey());
                            obj.addProperty("amount", amt);
                            betArray.add(obj);
                        }
                    }
                    if (betArray.size() == 0) {
                        Toast.makeText(host, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                    } else {
                        // The open radio sets both bet_type and play_type to the same value.
                        String betType = host.openRadio.isChecked() ? "Open" : "Close";
                        String gameName;
                        int gameId;
                        // pannaType must not be null, since a switch on a null String throws
                        // NullPointerException. Any value other than "double" or "triple" counts
                        // as Single Panna with id 3.
                        switch (host.pannaType) {
                            case "double": gameName = "Double Panna"; gameId = 4; break;
                            case "triple": gameName = "Triple Panna"; gameId = 5; break;
                            default: gameName = "Single Panna"; gameId = 3; break;
                        }
                        host.submitting = true;
                        host.submitButton.setEnabled(false);
                        host.submitButton.setText(host.getString(2131755238));
                        JsonObject payload = new JsonObject();
                        FormUtils.addMemberId(host.session, payload, "member_id");
                        payload.addProperty("market_id", host.marketId);
                        payload.addProperty("totalLotteriesAmount", totalAmount);
                        payload.addProperty("market_name", host.marketName);
                        payload.addProperty("game_name", gameName);
                        payload.addProperty("mumbai_game_id", gameId);
                        payload.addProperty("auth_token", host.session.getAuthToken());
                        payload.addProperty("bet_type", betType);
                        payload.addProperty("play_type", betType);
                        payload.add("mumbai_betting", betArray);
                        // Panna bets use the separate submitPanna call, with a BetResponseCallback
                        // tagged 8.
                        host.enqueueCall(ApiClient.getService().submitPanna(payload), new BetResponseCallback(8, host));
                    }
                }
            } break;

            // Single Digit bet: ten amount fields, one per digit.
            case 7: {
                MumbaiSingleDigitActivity host = (MumbaiSingleDigitActivity) target;
                if (!host.submitting) {
                    JsonArray betArray = new JsonArray();
                    long totalAmount = 0;
                    // digitInputs needs at least 10 fields. Index i is sent as the digit itself,
                    // "0" through "9", with no padding.
                    for (int i = 0; i < 10; i++) {
                        String val = FormUtils.readText(host.digitInputs[i]);
                        if (!val.isEmpty() && !val.equals("0")) {
                            long amt;
                            try {
                                amt = Long.parseLong(val);
                            } catch (NumberFormatException ex) {
                                Toast.makeText(host, "Invalid amount", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (amt < host.minBid || (host.maxBid > 0 && amt > host.maxBid)) {
                                Toast.makeText(host,
                                        "Bet amount must be between \u20b9" + host.minBid + " and \u20b9" + host.maxBid,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            totalAmount += amt;
                            JsonObject obj = new JsonObject();
                            obj.addProperty("number", String.valueOf(i));
                            obj.addProperty("amount", amt);
                            betArray.add(obj);
                        }
                    }
                    if (betArray.size() == 0) {
                        Toast.makeText(host, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                    } else {
                        // As with pannas, the open radio sets both bet_type and play_type.
                        String betType = host.openRadio.isChecked() ? "Open" : "Close";
                        host.submitting = true;
                        host.submitButton.setEnabled(false);
                        host.submitButton.setText(host.getString(2131755238));
                        JsonObject payload = new JsonObject();
                        FormUtils.addMemberId(host.session, payload, "member_id");
                        payload.addProperty("market_id", host.marketId);
                        payload.addProperty("totalLotteriesAmount", totalAmount);
                        payload.addProperty("market_name", host.marketName);
                        payload.addProperty("game_name", "Single Digit");
                        // Single Digit uses game id 1 and submitBulkBet, with a
                        // BetResponseCallback tagged 9.
                        payload.addProperty("mumbai_game_id", 1);
                        payload.addProperty("auth_token", host.session.getAuthToken());
                        payload.addProperty("bet_type", betType);
                        payload.addProperty("play_type", betType);
                        payload.add("mumbai_betting", betArray);
                        host.enqueueCall(ApiClient.getService().submitBulkBet(payload), new BetResponseCallback(9, host));
                    }
                }
            } break;

            // Closes the games screen.
            case 8: {
                Activity host = (GamesActivity) target;
                host.finish();
            } break;

            case 9: {
                BankDetailsActivity host = (BankDetailsActivity) target;
                // Returns once details have been saved or the fields are locked, so the form
                // cannot be sent a second time.
                if (host.detailsSaved || host.fieldsLocked) return;
                // A null Editable becomes an empty string, so the required-field check below
                // treats it as missing.
                String accountHolder = host.accountHolderField.getText() != null ? FormUtils.readText(host.accountHolderField) : "";
                String accountNumber = host.accountNumberField.getText() != null ? FormUtils.readText(host.accountNumberField) : "";
                String ifscCode = host.ifscField.getText() != null ? FormUtils.readText(host.ifscField) : "";
                String bankName = host.bankNameField.getText() != null ? FormUtils.readText(host.bankNameField) : "";
                String branchName = host.branchNameField.getText() != null ? FormUtils.readText(host.branchNameField) : "";
                // Branch name is optional, and an empty one is sent as an empty string.
                if (accountHolder.isEmpty() || accountNumber.isEmpty() || ifscCode.isEmpty() || bankName.isEmpty()) {
                    Toast.makeText(host, "Fill all required fields", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The account number must be 9 to 18 digits. An 8-digit "12345678" fails.
                if (!accountNumber.matches("^[0-9]{9,18}$")) {
                    Toast.makeText(host, "Invalid account number (9-18 digits only)", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The IFSC is uppercased only for this check: four letters, a zero, then six
                // letters or digits. "abcd0ef1234" passes as "ABCD0EF1234", but it is sent in the
                // case it was typed.
                if (!ifscCode.toUpperCase().matches("^[A-Z]{4}0[A-Z0-9]{6}$")) {
                    Toast.makeText(host, "Invalid IFSC code (eg: SBIN0001234)", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name may hold only letters and spaces, 1 to 60 characters, so digits or
                // accented letters are rejected.
                if (!accountHolder.matches("^[a-zA-Z ]{1,60}$")) {
                    Toast.makeText(host, "Invalid name \u2014 only letters allowed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // detailsSaved is set before the request, so the guard at the top blocks further
                // taps at once.
                host.detailsSaved = true;
                host.submitButton.setEnabled(false);
                host.submitButton.setText(host.getString(2131755238));
                JsonObject payload = new JsonObject();
                FormUtils.addMemberId(host.sessionManager, payload, "member_id");
                payload.addProperty("auth_token", host.sessionManager.getAuthToken());
                payload.addProperty("ac_holder_name", accountHolder);
                payload.addProperty("account_no", accountNumber);
                payload.addProperty("ifsc_code", ifscCode);
                payload.addProperty("bank_name", bankName);
                payload.addProperty("branch_name", branchName);
                // Sent through updateDetails with a BetResponseCallback tagged 13.
                host.enqueueCall(ApiClient.getService().updateDetails(payload), new BetResponseCallback(13, host));
            } break;

            case 10: {
                ChangePasswordActivity host = (ChangePasswordActivity) target;
                // isSaving plays the part of the busy flag on this screen.
                if (!host.isSaving) {
                    String oldPass = host.oldPasswordField.getText() != null ? FormUtils.readText(host.oldPasswordField) : "";
                    String newPass = host.newPasswordField.getText() != null ? FormUtils.readText(host.newPasswordField) : "";
                    String confirmPass = host.confirmPasswordField.getText() != null ? FormUtils.readText(host.confirmPasswordField) : "";
                    if (oldPass.isEmpty() || newPass.isEmpty() || confirmPass.isEmpty()) {
                        Toast.makeText(host, "Fill all fields", Toast.LENGTH_SHORT).show();
                    } else if (!newPass.equals(confirmPass)) {
                        Toast.makeText(host, "Passwords do not match", Toast.LENGTH_SHORT).show();
                    } else if (newPass.length() < 6) {
                        Toast.makeText(host, "Password must be at least 6 characters", Toast.LENGTH_SHORT).show();
                    } else {
                        host.isSaving = true;
                        host.submitButton.setEnabled(false);
                        host.submitButton.setText(host.getString(2131755238));
                        JsonObject payload = new JsonObject();
                        FormUtils.addMemberId(host.sessionManager, payload, "member_id");
                        payload.addProperty("auth_token", host.sessionManager.getAuthToken());
                        payload.addProperty("old_password", oldPass);
                        // The new password is sent as member_password, and the confirmation is not
                        // sent.
                        payload.addProperty("member_password", newPass);
                        // Uses the same updateDetails call as the bank and UPI forms, with its own
                        // callback tag, 14.
                        host.enqueueCall(ApiClient.getService().updateDetails(payload), new BetResponseCallback(14, host));
                    }
                }
            } break;

            // UPI form: three optional payment handles, of which at least one must be filled.
            case 11: {
                UpiDetailsActivity host = (UpiDetailsActivity) target;
                // The same saved-or-locked guard as the bank form.
                if (host.detailsSaved || host.fieldsLocked) return;
                String paytm = host.paytmField.getText() != null ? FormUtils.readText(host.paytmField) : "";
                String googlePay = host.googlePayField.getText() != null ? FormUtils.readText(host.googlePayField) : "";
                String phonePe = host.phonePeField.getText() != null ? FormUtils.readText(host.phonePeField) : "";
                // All three empty is the only case refused outright. Filled ones are checked one
                // by one below.
                if (paytm.isEmpty() && googlePay.isEmpty() && phonePe.isEmpty()) {
                    Toast.makeText(host, "Enter at least one UPI / mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Label and value pairs let one loop apply the same rules to each field and name
                // the failing field in its message.
                String[][] fields = {{"Paytm", paytm},{"Google Pay", googlePay},{"PhonePe", phonePe}};
                for (String[] field : fields) {
                    String label = field[0], value = field[1];
                    if (!value.isEmpty()) {
                        // Each filled value is capped at 50 characters.
                        if (value.length() > 50) {
                            Toast.makeText(host, label + ": Too long (max 50 chars)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Spaces, angle brackets and single quotes are rejected before the format
                        // check, with their own message.
                        if (value.contains(" ") || value.contains("<") || value.contains(">") || value.contains("'")) {
                            Toast.makeText(host, label + ": Invalid characters", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Either a 10-digit mobile number or a UPI id
                        if (!(value.matches("^[6-9][0-9]{9}$") || value.matches("^[a-zA-Z0-9._\\-]+@[a-zA-Z0-9]+$"))) {
                            Toast.makeText(host, label + ": Enter 10-digit mobile or valid UPI ID (eg: number@paytm)", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // detailsSaved is set at this point, after every filled field has passed.
                host.detailsSaved = true;
                host.submitButton.setEnabled(false);
                host.submitButton.setText(host.getString(2131755238));
                JsonObject payload = new JsonObject();
                FormUtils.addMemberId(host.sessionManager, payload, "member_id");
                payload.addProperty("auth_token", host.sessionManager.getAuthToken());
                // Empty fields are still sent, as empty strings.
                payload.addProperty("paytm_no", paytm);
                payload.addProperty("google_pay_no", googlePay);
                payload.addProperty("phone_pay_no", phonePe);
                // Sent through updateDetails with a BetResponseCallback tagged 15.
                host.enqueueCall(ApiClient.getService().updateDetails(payload), new BetResponseCallback(15, host));
            } break;

            case 12: {
                // Closes the dialog that owns this listener.
                DismissableDialog dialog = (DismissableDialog) target;
                dialog.dismiss();
            } break;

            // Add-fund request: a UTR reference and an amount.
            case 13: {
                AddFundUtrActivity host = (AddFundUtrActivity) target;
                AmountField utrInput = host.utrInput;
                // A missing view or a null Editable gives an empty string, so it shows the "Enter
                // UTR number" toast instead of failing.
                String utr = utrInput != null && utrInput.getText() != null ? FormUtils.readText(host.utrInput) : "";
                AmountField amountInput = host.amountInput;
                String amountStr = amountInput != null && amountInput.getText() != null ? FormUtils.readText(host.amountInput) : "";
                if (utr.isEmpty()) {
                    Toast.makeText(host, "Enter UTR number", Toast.LENGTH_SHORT).show();
                } else if (amountStr.isEmpty()) {
                    Toast.makeText(host, "Enter amount", Toast.LENGTH_SHORT).show();
                } else {
                    // This action reads no busy flag, so the disabled button is what stops repeat
                    // taps. The button may be absent, and its label is not changed.
                    View submitButton = host.submitButton;
                    if (submitButton != null) {
                        submitButton.setEnabled(false);
                    }
                    JsonObject payload = new JsonObject();
                    FormUtils.addMemberId(host.session, payload, "member_id");
                    payload.addProperty("auth_token", host.session.getAuthToken());
                    // The amount is sent as the raw text and never parsed here, so only the empty
                    // check applies.
                    payload.addProperty("amount", amountStr);
                    payload.addProperty("utr", utr);
                    // Sent through submitUtr, with a BetResponseCallback tagged 20.
                    host.enqueueCall(ApiClient.getService().submitUtr(payload), new BetResponseCallback(20, host));
                }
            } break;

            case 14: {
                // Withdrawal request, checked against limits held as strings on the activity.
                WithdrawActivity host = (WithdrawActivity) target;
                if (!host.submitting) {
                    String amountStr = host.amountInput.getText() != null ? FormUtils.readText(host.amountInput) : "";
                    if (amountStr.isEmpty()) {
                        Toast.makeText(host, "Enter amount", Toast.LENGTH_SHORT).show();
                    } else {
                        long amt;
                        long minAmt;
                        long maxAmt;
                        // A single try covers the user's amount and both limits, so a null or
                        // non-numeric limit also shows "Invalid amount".
                        try {
                            amt = Long.parseLong(amountStr);
                            minAmt = Long.parseLong(host.minAmount);
                            maxAmt = Long.parseLong(host.maxAmount);
                        } catch (NumberFormatException e) {
                            Toast.makeText(host, "Invalid amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both limits are inclusive. With 500 and 10000, an amount of 500 passes
                        // and 499 fails.
                        if (amt < minAmt || amt > maxAmt) {
                            Toast.makeText(host, "Amount must be \u20b9" + minAmt + " - \u20b9" + maxAmt, Toast.LENGTH_SHORT).show();
                        } else {
                            host.submitting = true;
                            host.submitButton.setEnabled(false);
                            host.submitButton.setText(host.getString(2131755238));
                            JsonObject payload = new JsonObject();
                            // The member id is read straight from the session here rather than
                            // through FormUtils.addMemberId.
                            payload.addProperty("member_id", host.session.getMemberId());
                            payload.addProperty("amount", amountStr);
                            payload.addProperty("auth_token", host.session.getAuthToken());
                            // The amount is sent as the text typed. The result goes to an
                            // ActionHandler with code 1 rather than a BetResponseCallback.
                            host.enqueueCall(ApiClient.getService().withdraw(payload), new ActionHandler(host, 1));
                        }
                    }
                }
            } break;

            case 15: {
                m_2 host = (m_2) target;
                host.L();
                throw null;
            }

            case 16: {
                // Clear button of a text field.
                ClearTextDelegate delegate = (ClearTextDelegate) target;
                EditText editText = delegate.editText;
                // With no attached field, the click does nothing, including no icon refresh.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // The icon state is refreshed after clearing so it matches the now-empty text.
                    delegate.refreshIconState();
                }
            } break;

            case 17: {
                ((Dismissable) target).dismiss();
            } break;

            default: {
                // Toggle between hidden and visible password, keeping the cursor position
                PasswordToggle toggle = (PasswordToggle) target;
                // With no attached field, the toggle does nothing.
                TextView field = toggle.textView;
                if (field != null) {
                    // Changing the transformation method can move the cursor, so the selection end
                    // is read first and put back afterwards.
                    int selectionEnd = field.getSelectionEnd();
                    TextView current = toggle.textView;
                    // A masked field is unmasked by setting the method to null. Any other state,
                    // null included, gets masked again.
                    if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        toggle.textView.setTransformationMethod(null);
                    } else {
                        toggle.textView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and then the cursor
                    // is left alone.
                    if (selectionEnd >= 0) {
                        toggle.textView.setSelection(selectionEnd);
                    }
                    // The icon is refreshed last so it reflects the new masking state.
                    toggle.refreshIconState();
                }
            } break;
        }
    }
}
