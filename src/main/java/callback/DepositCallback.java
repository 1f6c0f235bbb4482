/*
 * Handles the server's reply to a deposit request from either add-fund screen. It decides success
 * from the reply's status and shows a long toast. On success it sends the member back to the
 * wallet; otherwise it re-enables that screen's pay button so the deposit can be tried again. A
 * network failure takes the same path as a rejected deposit.
 */
package callback;

import android.widget.Toast;

import com.belnenia.app.ui.wallet.AddFundActivity;
import com.belnenia.app.ui.wallet.AddFundQrActivity;
import com.google.gson.JsonObject;

import base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A paid UPI deposit's answer: kind 7 from AddFundActivity, 8 from AddFundQrActivity. Once
 * recorded the member goes back to the wallet tab; otherwise the pay button works again.
 */
public final class DepositCallback implements Callback<JsonObject> {
    /**
     * Must be an AddFundActivity when kind is 7 and an AddFundQrActivity for any other kind, or
     * the cast in finish throws ClassCastException.
     */
    public final BaseActivity activity;
    public final int kind;
    public final String utr;

    public DepositCallback(BaseActivity activity, int kind, String utr) {
        this.activity = activity;
        this.kind = kind;
        this.utr = utr;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject body = response.body();
        // Success needs a body whose status equals "success" in any letter case; a missing body or
        // a missing status both count as failure.
        boolean success = body != null && body.has("status") && "success".equalsIgnoreCase(body.get("status").getAsString());
        String message = body != null && body.has("message") ? body.get("message").getAsString() : "Deposit failed";
        // A successful reply with message "Deposit added" and utr "U1" shows "Deposit added (UTR
        // U1)". A failure shows the server message alone, or "Deposit failed" when the reply has
        // none.
        finish(success, success ? message + " (UTR " + utr + ")" : message);
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        finish(false, "Server not reachable, please try again");
    }

    private void finish(boolean success, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        if (kind == 7) {
            AddFundActivity a = (AddFundActivity) activity;
            if (success) a.returnToWallet();
            else a.upiPayButton.setEnabled(true);
        } else {
            AddFundQrActivity a = (AddFundQrActivity) activity;
            if (success) a.returnToWallet();
            else a.payButton.setEnabled(true);
        }
    }
}
