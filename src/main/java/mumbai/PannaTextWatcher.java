package mumbai;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnenia.app.ui.betting.mumbai.MumbaiPannaActivity;

/**
 * Recomputes the screen total on every edit to any panna input. Both modes do the same thing, so
 * the mode value makes no difference.
 */
public final class PannaTextWatcher implements TextWatcher {
    public final int mode;
    public final MumbaiPannaActivity activity;

    public PannaTextWatcher(MumbaiPannaActivity mumbaiPannaActivity, int i) {
        this.mode = i;
        this.activity = mumbaiPannaActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                MumbaiPannaActivity mumbaiPannaActivity = this.activity;
                MumbaiPannaActivity.updateTotal(mumbaiPannaActivity);
                return;
            default:
                MumbaiPannaActivity mumbaiPannaActivity2 = this.activity;
                MumbaiPannaActivity.updateTotal(mumbaiPannaActivity2);
                return;
        }
    }
}
