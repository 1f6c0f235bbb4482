/*
 * On each text change of an amount field, recomputes the panna screen's total through
 * MumbaiPannaActivity.updateTotal. The mode is stored, but both branches make the same call.
 */
package mumbai;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnenia.app.ui.betting.mumbai.MumbaiPannaActivity;

public final class PannaTextWatcher implements TextWatcher {
    public final int mode;
    public final MumbaiPannaActivity activity;

    public PannaTextWatcher(MumbaiPannaActivity mumbaiPannaActivity, int mode) {
        this.mode = mode;
        this.activity = mumbaiPannaActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                MumbaiPannaActivity.updateTotal(this.activity);
                return;
            default:
                MumbaiPannaActivity.updateTotal(this.activity);
                return;
        }
    }
}
