/*
 * Drives the crossing screen. Index 0 turns the typed digits into every two-character pair and
 * stores them with one shared amount. Index 1 checks and sends those pairs as one bet request.
 * Indexes 2, 3 and others open the jodi, haruf and copy-paste screens. Submit reads only the
 * entries and amountPerBet left by the last generate, so edits to the input fields have no effect
 * on a submit until generate runs again.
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
import java.util.LinkedHashSet;
import java.util.Set;

public final class DelhiCrossingClickListener implements View.OnClickListener {

    public final int index;   // 0 = generate combinations, 1 = submit, others = navigation
    public final DelhiCrossingActivity activity;

    public DelhiCrossingClickListener(DelhiCrossingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DelhiCrossingActivity c = activity;
        switch (index) {
        case 0:
            String number = FormUtils.readText(c.numberInput);
            String amountStr = FormUtils.readText(c.amountInput);

            // Any early return here leaves the previously generated entries and amount untouched.
            if (number.isEmpty() || amountStr.isEmpty()) {
                Toast.makeText(c, "Enter number and amount", Toast.LENGTH_SHORT).show();
                return;
            }

            long amount;
            try {
                amount = Long.parseLong(amountStr);
            } catch (NumberFormatException e) {
                Toast.makeText(c, "Invalid amount", Toast.LENGTH_SHORT).show();
                return;
            }

            if (amount <= 0) {
                Toast.makeText(c, "Amount must be greater than 0", Toast.LENGTH_SHORT).show();
                return;
            }

            // The old pairs are dropped only once the new input has passed its checks.
            c.entries.clear();
            c.amountPerBet = amount;

            // Generate crossing combinations (dedup)
            Set<String> combinations = new LinkedHashSet<>();
            // Every ordered pair is formed, including a character with itself. The LinkedHashSet
            // drops repeats and keeps first-seen order. For example, "12" gives 11, 12, 21, 22.
            // "112" gives the same four, because the repeated 1 only produces duplicate pairs.
            for (int i = 0; i < number.length(); i++) {
                for (int j = 0; j < number.length(); j++) {
                    combinations.add("" + number.charAt(i) + number.charAt(j));
                }
            }
            // The grid and total are redrawn only after both entries and amountPerBet hold the new
            // values.
            c.entries.addAll(combinations);
            c.rebuildGrid();
            c.updateTotal();
            break;
        case 1:
            if (c.submitting) return;
            if (c.entries.isEmpty()) {
                Toast.makeText(c, "No bets to submit", Toast.LENGTH_SHORT).show();
                return;
            }

            // The bid limits are applied here and not at generate time, so generate accepts any
            // positive amount. A maximum of 0 or less means no upper bound.
            if (c.amountPerBet < c.minBidAmount
                    || (c.maxJodiBidAmount > 0 && c.amountPerBet > c.maxJodiBidAmount)) {
                Toast.makeText(c, "Bet amount must be between ₹" + c.minBidAmount + " and ₹" + c.maxJodiBidAmount, Toast.LENGTH_SHORT).show();
                return;
            }

            // Every pair carries the same stake, so the total is count times amount, computed in
            // long. For example, 4 pairs at ₹20 give 80.
            long total = (long) c.entries.size() * c.amountPerBet;
            JsonArray arr = new JsonArray();
            // Entries on this screen are plain pair strings, not number/amount arrays.
            for (String e : (ArrayList<String>) c.entries) {
                JsonObject o = new JsonObject();
                o.addProperty("LottryNumber_jodi", e);
                o.addProperty("Lottryamount_jodi", c.amountPerBet);
                arr.add(o);
            }

            // Locked only after all checks pass. After that, repeat clicks return at the
            // submitting check.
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
                    ApiClient.getService().placeCrossingBet(body),
                    new BetResponseCallback(2, c));
            break;
        case 2:
            activity.openActivity(DelhiJodiBettingActivity.class);
            break;
        case 3:
            activity.openActivity(DelhiHarufBettingActivity.class);
            break;
        default:
            activity.openActivity(DelhiCopyPasteActivity.class);
        }
    }
}
