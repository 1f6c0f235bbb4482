/*
 * Handles the haruf screen's buttons. Index 0 reads ten andar and ten bahar amount fields, checks
 * each filled one against the single-bid limits, and sends them in one request. Indexes 1, 2 and
 * others open the jodi, crossing and copy-paste screens. Andar amounts come from firstGroupInputs
 * and bahar amounts from secondGroupInputs, matched by position. The submit locks the activity's
 * button and passes the request to enqueueCall with a BetResponseCallback given 3.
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

public final class DelhiHarufClickListener implements View.OnClickListener {

    public final int index;
    public final DelhiHarufBettingActivity activity;

    public DelhiHarufClickListener(DelhiHarufBettingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            DelhiHarufBettingActivity c = activity;
            if (c.submitting) return;
            JsonArray andarArr = new JsonArray();
            JsonArray baharArr = new JsonArray();
            long total = 0;
    // Exactly ten fields of each group are read, so both arrays need at least ten inputs. The loop
    // index is the digit sent, 0 to 9.
    for (int i = 0; i < 10; i++) {
        String andarVal = FormUtils.readText(c.firstGroupInputs[i]);
        // Blank text or exactly "0" means no bet on that digit. "00" is not equal to "0", so it is
        // parsed as 0 and then judged by the minimum.
        if (!andarVal.isEmpty() && !andarVal.equals("0")) {
            long a;
            try {
                a = Long.parseLong(andarVal);
            } catch (NumberFormatException e) {
                Toast.makeText(c, "Invalid amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // This screen uses maxSingleBidAmount, not the jodi maximum. A maximum of 0 or less
            // leaves only the lower bound. For example, with min 10 and max 500, 10 and 500 pass,
            // while 9 or 501 stops the whole submit.
            if (a < c.minBidAmount || (c.maxSingleBidAmount > 0 && a > c.maxSingleBidAmount)) {
                Toast.makeText(c, "Bet amount must be between ₹" + c.minBidAmount + " and ₹" + c.maxSingleBidAmount, Toast.LENGTH_SHORT).show();
                return;
            }
            total += a;
            JsonObject o = new JsonObject();
            o.addProperty("LottryNumber_andar", String.valueOf(i));
            o.addProperty("Lottryamount_andar", a);
            andarArr.add(o);
        }
        // The bahar field is checked right after the andar field of the same digit. The first
        // failing field in that order decides which toast shows, and nothing is sent.
        String baharVal = FormUtils.readText(c.secondGroupInputs[i]);
        if (!baharVal.isEmpty() && !baharVal.equals("0")) {
            long b;
            try {
                b = Long.parseLong(baharVal);
            } catch (NumberFormatException e) {
                Toast.makeText(c, "Invalid amount", Toast.LENGTH_SHORT).show();
                return;
            }
            if (b < c.minBidAmount || (c.maxSingleBidAmount > 0 && b > c.maxSingleBidAmount)) {
                Toast.makeText(c, "Bet amount must be between ₹" + c.minBidAmount + " and ₹" + c.maxSingleBidAmount, Toast.LENGTH_SHORT).show();
                return;
            }
            total += b;
            JsonObject o = new JsonObject();
            o.addProperty("LottryNumber_bahar", String.valueOf(i));
            o.addProperty("Lottryamount_bahar", b);
            baharArr.add(o);
        }
    }
    // Reached only when every filled field passed. Both arrays are empty only when all twenty
    // fields were blank or "0".
    if (andarArr.size() == 0 && baharArr.size() == 0) {
        Toast.makeText(c, "Enter at least one amount", Toast.LENGTH_SHORT).show();
        return;
    }
            c.submitting = true;
            c.submitButton.setEnabled(false);
            c.submitButton.setText(c.getString(R.string.submitting));

            JsonObject body = new JsonObject();
            FormUtils.addMemberId(c.session, body, "Memberid");
            body.addProperty("market_id", c.marketId);
            body.addProperty("totalLotteriesAmount", total);
            body.addProperty("MarketName", c.marketName);
            body.addProperty("auth_token", c.session.getAuthToken());
            // Both arrays are always included, even when one of them is empty.
            body.add("Lottries_andar", andarArr);
            body.add("Lottries_bahar", baharArr);

            c.enqueueCall(
                    ApiClient.getService().placeHarufBet(body),
                    new BetResponseCallback(3, c));
            break;
        case 1:
            activity.openActivity(DelhiJodiBettingActivity.class);
            break;
        case 2:
            activity.openActivity(DelhiCrossingActivity.class);
            break;
        default:
            activity.openActivity(DelhiCopyPasteActivity.class);
        }
    }
}
