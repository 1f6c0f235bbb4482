/*
 * Routes taps on the Delhi game picker. Index 0 opens jodi betting, 1 haruf, 2 crossing, and any
 * other value copy-paste. The clicked view is not read; only the index given at construction
 * decides the screen.
 */
package v0;

import android.view.View;

import com.belnenia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.belnenia.app.ui.betting.delhi.DelhiCrossingActivity;
import com.belnenia.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.belnenia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.belnenia.app.ui.betting.delhi.DelhiJodiBettingActivity;

public final class DelhiGameSelectClickListener implements View.OnClickListener {

    /**
     * Values outside 0 to 2 all fall to the copy-paste default.
     */
    public final int index;
    public final DelhiGameSelectActivity activity;

    public DelhiGameSelectClickListener(DelhiGameSelectActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
        case 0:
            activity.openActivity(DelhiJodiBettingActivity.class);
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
