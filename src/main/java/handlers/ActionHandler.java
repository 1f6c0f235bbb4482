/*
 * Raw Retrofit callback shared by two withdraw requests, told apart by kind: 0 expects a
 * WithdrawConfigResponse body, 1 a JsonObject. It writes straight into WithdrawActivity's public
 * fields. For kind 1 it also ends the submitting state and restores the button, whether the
 * request succeeded, was refused or failed.
 */
package handlers;

import android.widget.Toast;

import com.belnenia.app.model.WithdrawConfigResponse;
import com.belnenia.app.ui.wallet.WithdrawActivity;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The withdraw screen's answers: 0 the withdraw times and limits, 1 a withdraw request. */
public final class ActionHandler implements Callback {
    public final WithdrawActivity host;
    public final int kind;

    public ActionHandler(WithdrawActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (host.isDestroyed()) return;
        Object body = response.body();
        if (body == null) {
            // An empty or non-2xx answer goes through the failure path, which shows a toast and,
            // for kind 1, re-enables the button.
            onFailure(call, null);
            return;
        }
        if (kind == 0) {
            WithdrawConfigResponse config = (WithdrawConfigResponse) body;
            // The limits are stored on the screen as text through String.valueOf, then the info
            // line shows the time window and the range in rupees.
            host.minAmount = String.valueOf(config.minWithdrawl);
            host.maxAmount = String.valueOf(config.maxWithdrawl);
            host.infoText.setText("Withdraw time: " + config.withdrawlStartTime + " - " + config.withdrawlEndTime
                    + "\nAmount: \u20b9" + config.minWithdrawl + " - \u20b9" + config.maxWithdrawl);
            return;
        }
        JsonObject answer = (JsonObject) body;
        // Only a status equal to success, ignoring case, counts; a missing status counts as
        // failed, yet the server's message is still shown.
        boolean success = answer.has("status") && "success".equalsIgnoreCase(answer.get("status").getAsString());
        Toast.makeText(host, answer.has("message") ? answer.get("message").getAsString() : "Withdraw failed", Toast.LENGTH_SHORT).show();
        if (success) {
            // A sent wallet value replaces the cached balance before the balance line is redrawn
            // from the session, so the line shows the new figure.
            if (answer.has("wallet")) host.session.saveBalance(answer.get("wallet").getAsString());
            host.amountInput.setText("");
            host.balanceText.setText("Balance: \u20b9" + host.session.getBalance());
        }
        // Reached on success and refusal alike, so the form can be sent again.
        host.submitting = false;
        host.submitButton.setEnabled(true);
        host.submitButton.setText("Withdraw");
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (host.isDestroyed()) return;
        Toast.makeText(host, "Server not reachable, please try again", Toast.LENGTH_SHORT).show();
        // Kind 0 has no button state to restore.
        if (kind == 1) {
            host.submitting = false;
            host.submitButton.setEnabled(true);
            host.submitButton.setText("Withdraw");
        }
    }
}
