/*
 * Listens to one of three fields on the full sangam screen, chosen by mode. The two panna fields
 * pass their trimmed text, their loaded list and their error view to the activity's
 * updateErrorVisibility. The amount field echoes its value into sangamError as a rupee label.
 */
package mumbai;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnenia.app.ui.betting.mumbai.MumbaiFullSangamActivity;

public final class FullSangamTextWatcher implements TextWatcher {
    // 0: open panna input, 1: close panna input, otherwise: amount input
    public final int mode;
    public final MumbaiFullSangamActivity activity;

    public FullSangamTextWatcher(MumbaiFullSangamActivity mumbaiFullSangamActivity, int mode) {
        this.mode = mode;
        this.activity = mumbaiFullSangamActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // The check against the list and the error display are decided inside the
                // activity.
                MumbaiFullSangamActivity.updateErrorVisibility(this.activity, editable.toString().trim(), this.activity.openPannas, this.activity.openPannaError);
                return;
            case 1:
                MumbaiFullSangamActivity.updateErrorVisibility(this.activity, editable.toString().trim(), this.activity.closePannas, this.activity.closePannaError);
                return;
            default:
                // Example: " 250 " gives "₹ 250" and "007" gives "₹ 7". Text that is not a whole
                // number, or is beyond the long range, throws and shows "₹ 0".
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
