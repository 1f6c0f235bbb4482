package mumbai;

import android.widget.ArrayAdapter;

import com.belnenia.app.model.PannaListResponse;
import com.belnenia.app.ui.betting.mumbai.MumbaiFullSangamActivity;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the open and close panna suggestion lists from the server response. A failed call is
 * ignored and leaves the lists and adapters as they were.
 */
public final class FullSangamCallback implements Callback {
    public final MumbaiFullSangamActivity activity;

    public FullSangamCallback(MumbaiFullSangamActivity mumbaiFullSangamActivity) {
        this.activity = mumbaiFullSangamActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            PannaListResponse pannaListResponse = (PannaListResponse) response.body();
            MumbaiFullSangamActivity mumbaiFullSangamActivity = this.activity;
            // Both lists are cleared before refilling, so a repeated response cannot duplicate
            // entries. This happens even when the body carries none of the three lists.
            mumbaiFullSangamActivity.openPannas.clear();
            mumbaiFullSangamActivity.closePannas.clear();
            if (pannaListResponse.fullSangamOpenList != null) {
                Iterator<PannaListResponse.PannaItem> it = pannaListResponse.fullSangamOpenList.iterator();
                while (it.hasNext()) {
                    mumbaiFullSangamActivity.openPannas.add(it.next().number);
                }
            }
            if (pannaListResponse.fullSangamCloseList != null) {
                Iterator<PannaListResponse.PannaItem> it2 = pannaListResponse.fullSangamCloseList.iterator();
                while (it2.hasNext()) {
                    mumbaiFullSangamActivity.closePannas.add(it2.next().number);
                }
            }
            // Fall back to the combined list when no open list was sent, for the close input too
            // only when no close list was sent either
            if (mumbaiFullSangamActivity.openPannas.isEmpty() && pannaListResponse.fullSangamList != null) {
                boolean closeFromCombined = mumbaiFullSangamActivity.closePannas.isEmpty();
                Iterator<PannaListResponse.PannaItem> it3 = pannaListResponse.fullSangamList.iterator();
                while (it3.hasNext()) {
                    String str = it3.next().number;
                    mumbaiFullSangamActivity.openPannas.add(str);
                    if (closeFromCombined) {
                        mumbaiFullSangamActivity.closePannas.add(str);
                    }
                }
            }
            // An adapter is attached only when its list has entries. Otherwise the input keeps
            // whatever adapter it had, even though the list was just cleared.
            if (!mumbaiFullSangamActivity.openPannas.isEmpty()) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(mumbaiFullSangamActivity, 2131427431, mumbaiFullSangamActivity.openPannas);
                mumbaiFullSangamActivity.openPannaInput.setAdapter(arrayAdapter);
                mumbaiFullSangamActivity.openPannaInput.setDropDownBackgroundResource(2131165340);
            }
            if (!mumbaiFullSangamActivity.closePannas.isEmpty()) {
                ArrayAdapter arrayAdapter2 = new ArrayAdapter(mumbaiFullSangamActivity, 2131427431, mumbaiFullSangamActivity.closePannas);
                mumbaiFullSangamActivity.closePannaInput.setAdapter(arrayAdapter2);
                mumbaiFullSangamActivity.closePannaInput.setDropDownBackgroundResource(2131165340);
            }
        }
    }
}
