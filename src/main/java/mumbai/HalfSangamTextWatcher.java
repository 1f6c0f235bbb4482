/*
 * Watches one of three half sangam fields, chosen by mode. The open and close fields go to the
 * activity's updateErrorVisibility with their own error view. The amount field shows its parsed
 * value in sangamError with a rupee sign.
 */
package mumbai;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnenia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;

public final class HalfSangamTextWatcher implements TextWatcher {
    // 0: open input, 1: close input, otherwise: amount input
    public final int mode;
    public final MumbaiHalfSangamActivity activity;

    public HalfSangamTextWatcher(MumbaiHalfSangamActivity mumbaiHalfSangamActivity, int mode) {
        this.mode = mode;
        this.activity = mumbaiHalfSangamActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // Unlike the full sangam watcher, no panna list is passed here; only the text and
                // the error view go to the activity.
                MumbaiHalfSangamActivity.updateErrorVisibility(this.activity, editable.toString().trim(), this.activity.openError);
                return;
            case 1:
                MumbaiHalfSangamActivity.updateErrorVisibility(this.activity, editable.toString().trim(), this.activity.closeError);
                return;
            default:
                // Empty, non-numeric or out-of-long-range text shows "₹ 0", while "0100" shows "₹
                // 100".
                String trim = editable.toString().trim();
                if (trim.isEmpty()) {
                    this.activity.sangamError.setText("₹ 0");
                    return;
                }
                try {
                    this.activity.sangamError.setText("₹ " + Long.parseLong(trim));
                    return;
                } catch (NumberFormatException unused) {
                    this.activity.sangamError.setText("₹ 0");
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
