/*
 * Handles clicks on the copy-paste screen. Index 0 checks the activity's prepared entries and
 * sends them as one jodi bet request. Indexes 1 and 2 open the jodi and haruf screens, and any
 * other index opens crossing. The submit reads entries, bid limits, session and market fields from
 * the activity. It then locks the activity's submit button and hands the call to enqueueCall with
 * a BetResponseCallback given 1.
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

import java.util.ArrayList;

public final class DelhiCopyPasteClickListener implements View.OnClickListener {

    public final int index;
    public final DelhiCopyPasteActivity activity;

    public DelhiCopyPasteClickListener(DelhiCopyPasteActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            DelhiCopyPasteActivity c = activity;
            // submitting is set once a submit passes its checks, and later clicks return here.
            // Nothing in this listener clears it.
            if (c.submitting) return;
            // Checked before the loop, so an empty list never locks the button.
            if (c.entries.isEmpty()) {
                Toast.makeText(c, "Enter digit and amount first", Toast.LENGTH_SHORT).show();
                return;
            }
            long total = 0;
            JsonArray arr = new JsonArray();
            // Each entry holds the number at [0] and the amount text at [1].
            for (String[] e : (ArrayList<String[]>) c.entries) {
                long amt = Long.parseLong(e[1]);
                // A maximum of 0 or less removes the upper bound. For example, with min 10 and max
                // 0, 5000 passes and 5 stops the submit. The first out-of-range entry aborts the
                // whole request before anything is locked.
                if (amt < c.minBidAmount || (c.maxJodiBidAmount > 0 && amt > c.maxJodiBidAmount)) {
                    Toast.makeText(c, "Bet amount must be between ₹" + c.minBidAmount + " and ₹" + c.maxJodiBidAmount, Toast.LENGTH_SHORT).show();
                    return;
                }
                total += amt;
                JsonObject o = new JsonObject();
                o.addProperty("LottryNumber_jodi", e[0]);
                o.addProperty("Lottryamount_jodi", amt);
                arr.add(o);
            }

            // Reached only after every entry passed, so a rejected submit leaves the button
            // usable.
            c.submitting = true;
            c.submitButton.setEnabled(false);
            c.submitButton.setText(c.getString(R.string.submitting));

            // The total sent is built in the same loop as the list, so it always equals the sum of
            // the listed amounts.
            JsonObject body = new JsonObject();
            FormUtils.addMemberId(c.session, body, "Memberid");
            body.addProperty("market_id", c.marketId);
            body.addProperty("totalLotteriesAmount", total);
            body.addProperty("MarketName", c.marketName);
            body.addProperty("auth_token", c.session.getAuthToken());
            body.add("Lottries_jodi", arr);

            c.enqueueCall(
                    ApiClient.getService().placeCopyPasteBet(body),
                    new BetResponseCallback(1, c));
            break;
        case 1:
            activity.openActivity(DelhiJodiBettingActivity.class);
            break;
        case 2:
            activity.openActivity(DelhiHarufBettingActivity.class);
            break;
        default:
            activity.openActivity(DelhiCrossingActivity.class);
        }
    }
}
