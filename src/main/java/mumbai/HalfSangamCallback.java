/*
 * Fills the half sangam screen's panna list from the response's half sangam list. It then attaches
 * one adapter over that list to both the open and close inputs. A failed call, an empty body or a
 * missing list leaves the previous state untouched.
 */
package mumbai;

import android.widget.ArrayAdapter;

import com.belnenia.app.model.PannaListResponse;
import com.belnenia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HalfSangamCallback implements Callback {
    public final MumbaiHalfSangamActivity activity;

    public HalfSangamCallback(MumbaiHalfSangamActivity mumbaiHalfSangamActivity) {
        this.activity = mumbaiHalfSangamActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null && ((PannaListResponse) response.body()).halfSangamList != null) {
            MumbaiHalfSangamActivity mumbaiHalfSangamActivity = this.activity;
            mumbaiHalfSangamActivity.openPannas.clear();
            Iterator<PannaListResponse.PannaItem> it = ((PannaListResponse) response.body()).halfSangamList.iterator();
            while (it.hasNext()) {
                mumbaiHalfSangamActivity.openPannas.add(it.next().number);
            }
            // After clearing, an empty list leaves both inputs with their previous adapters.
            if (mumbaiHalfSangamActivity.openPannas.isEmpty()) {
                return;
            }
            // The same panna list feeds both inputs
            ArrayAdapter arrayAdapter = new ArrayAdapter(mumbaiHalfSangamActivity, 2131427431, mumbaiHalfSangamActivity.openPannas);
            mumbaiHalfSangamActivity.closeInput.setAdapter(arrayAdapter);
            mumbaiHalfSangamActivity.closeInput.setDropDownBackgroundResource(2131165340);
            mumbaiHalfSangamActivity.openInput.setAdapter(arrayAdapter);
            mumbaiHalfSangamActivity.openInput.setDropDownBackgroundResource(2131165340);
        }
    }
}
