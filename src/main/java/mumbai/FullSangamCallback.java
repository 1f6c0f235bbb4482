/*
 * Handles the full sangam panna list response by rebuilding the activity's open and close panna
 * lists, then gives each non-empty list to its autocomplete input as a dropdown adapter. It works
 * as a Retrofit Callback and reads the raw body as PannaListResponse. Both lists are cleared
 * before they are refilled, so each successful response replaces what an earlier one loaded.
 */
package mumbai;

import android.widget.ArrayAdapter;

import com.belnenia.app.model.PannaListResponse;
import com.belnenia.app.ui.betting.mumbai.MumbaiFullSangamActivity;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FullSangamCallback implements Callback {
    public final MumbaiFullSangamActivity activity;

    public FullSangamCallback(MumbaiFullSangamActivity mumbaiFullSangamActivity) {
        this.activity = mumbaiFullSangamActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A failed status or an empty body changes nothing, not even the clearing below.
        if (response.isSuccessful() && response.body() != null) {
            PannaListResponse pannaListResponse = (PannaListResponse) response.body();
            MumbaiFullSangamActivity mumbaiFullSangamActivity = this.activity;
            mumbaiFullSangamActivity.openPannas.clear();
            mumbaiFullSangamActivity.closePannas.clear();
            // Null lists are skipped. Each item adds only its number string, in server order.
            if (pannaListResponse.fullSangamOpenList != null) {
                Iterator<PannaListResponse.PannaItem> it = pannaListResponse.fullSangamOpenList.iterator();
                while (it.hasNext()) {
                    mumbaiFullSangamActivity.openPannas.add(it.next().number);
                }
            }
            if (pannaListResponse.fullSangamCloseList != null) {
                Iterator<PannaListResponse.PannaItem> it = pannaListResponse.fullSangamCloseList.iterator();
                while (it.hasNext()) {
                    mumbaiFullSangamActivity.closePannas.add(it.next().number);
                }
            }
            // Fall back to the combined list when no open list was sent, for the close input too
            // only when no close list was sent either
            if (mumbaiFullSangamActivity.openPannas.isEmpty() && pannaListResponse.fullSangamList != null) {
                // This is read once before the loop, because adding to closePannas inside the loop
                // would flip the answer after the first item. Example: open list null, close list
                // [A], combined [X, Y] gives open [X, Y] while close stays [A].
                boolean closeFromCombined = mumbaiFullSangamActivity.closePannas.isEmpty();
                Iterator<PannaListResponse.PannaItem> it = pannaListResponse.fullSangamList.iterator();
                while (it.hasNext()) {
                    String number = it.next().number;
                    mumbaiFullSangamActivity.openPannas.add(number);
                    if (closeFromCombined) {
                        mumbaiFullSangamActivity.closePannas.add(number);
                    }
                }
            }
            // An empty list sets no adapter, so that input keeps any adapter set by an earlier
            // response.
            if (!mumbaiFullSangamActivity.openPannas.isEmpty()) {
                // Each response builds a new ArrayAdapter over the activity's list, with the given
                // layout resource used for the dropdown rows.
                ArrayAdapter arrayAdapter = new ArrayAdapter(mumbaiFullSangamActivity, 2131427431, mumbaiFullSangamActivity.openPannas);
                mumbaiFullSangamActivity.openPannaInput.setAdapter(arrayAdapter);
                mumbaiFullSangamActivity.openPannaInput.setDropDownBackgroundResource(2131165340);
            }
            if (!mumbaiFullSangamActivity.closePannas.isEmpty()) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(mumbaiFullSangamActivity, 2131427431, mumbaiFullSangamActivity.closePannas);
                mumbaiFullSangamActivity.closePannaInput.setAdapter(arrayAdapter);
                mumbaiFullSangamActivity.closePannaInput.setDropDownBackgroundResource(2131165340);
            }
        }
    }
}
