/*
 * Handles the jodi screen's buttons. Index 0 reads the hundred two-digit amount fields, checks
 * each filled one against the jodi limits, and sends them in one request. Indexes 1, 2 and others
 * open the haruf, crossing and copy-paste screens. All checks finish before the activity's
 * submitting flag and button change, so any rejection leaves the screen usable. The request goes
 * through enqueueCall with a BetResponseCallback given 4.
 */
package v0;

import android.view.View;
import android.widget.Toast;

import com.belnenia.app.R;
import api.ApiClient;
import callback.BetResponseCallback;
import com.belnenia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.belnenia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.belnenia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.belnenia.app.ui.betting.delhi.DelhiJodiBettingActivity;
import util.FormUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class DelhiJodiClickListener implements View.OnClickListener {

    public final int index;
    public final DelhiJodiBettingActivity activity;

    public DelhiJodiClickListener(DelhiJodiBettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            DelhiJodiBettingActivity c = activity;
            if (c.submitting) return;
            JsonArray arr = new JsonArray();
            long total = 0;
            // Field i stands for jodi number i, so jodiInputs needs at least 100 fields, ordered
            // 00 to 99.
            for (int i = 0; i < 100; i++) {
                String val = FormUtils.readText(c.jodiInputs[i]);
                // Blank text and "0" are skipped as no bet. Any other text must parse as a long,
                // or the whole submit stops with a toast.
                if (!val.isEmpty() && !val.equals("0")) {
                    long a;
                    try {
                        a = Long.parseLong(val);
                    } catch (NumberFormatException e) {
                        Toast.makeText(c, "Invalid amount", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A maximum of 0 or less removes the upper bound. For example, with min 10 and
                    // max 0, 10000 passes and 5 stops the submit.
                    if (a < c.minBidAmount || (c.maxJodiBidAmount > 0 && a > c.maxJodiBidAmount)) {
                        Toast.makeText(c, "Bet amount must be between ₹" + c.minBidAmount + " and ₹" + c.maxJodiBidAmount, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    total += a;
                    JsonObject o = new JsonObject();
                    // The index is padded to two digits, so field 7 is sent as "07" and field 42
                    // as "42".
                    o.addProperty("LottryNumber_jodi", String.format("%02d", i));
                    o.addProperty("Lottryamount_jodi", a);
                    arr.add(o);
                }
            }
            // True only when all hundred fields were blank or "0".
            if (arr.size() == 0) {
                Toast.makeText(c, "Enter at least one amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // Locked only after all checks pass. From then on, clicks return at the submitting
            // check.
            c.submitting = true;
            c.submitButton.setEnabled(false);
            c.submitButton.setText(c.getString(R.string.submitting));

            JsonObject body = new JsonObject();
            FormUtils.addMemberId(c.session, body, "Memberid");
            body.addProperty("market_id", c.marketId);
            body.addProperty("totalLotteriesAmount", total);
            body.addProperty("MarketName", c.marketName);
            body.addProperty("auth_token", c.session.getAuthToken());
            body.add("Lottries_jodi", arr);

            c.enqueueCall(
                    ApiClient.getService().placeJodiBet(body),
                    new BetResponseCallback(4, c));
            break;
        case 1:
            activity.openActivity(DelhiHarufBettingActivity.class);
            break;
        case 2:
            activity.openActivity(DelhiCrossingActivity.class);
            break;
        default:
            activity.openActivity(DelhiCopyPasteActivity.class);
        }
    }
}
