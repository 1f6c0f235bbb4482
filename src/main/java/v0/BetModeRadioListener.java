/*
 * Reacts to a radio group change on one of two screens, chosen by mode. Mode 0 regenerates the
 * copy-paste entries. Any other mode switches a half-sangam screen between its open and close
 * input layouts. target must be the activity type that the mode expects.
 */
package v0;

import android.view.View;
import android.widget.RadioGroup;

import com.belnenia.app.R;
import com.belnenia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiHalfSangamActivity;
import base.BaseActivity;

public final class BetModeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;
    public final BaseActivity target;

    public BetModeRadioListener(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
        case 0:
            DelhiCopyPasteActivity copyPaste = (DelhiCopyPasteActivity) target;
            copyPaste.generateEntries();
            break;
        default:
    MumbaiHalfSangamActivity halfSangam = (MumbaiHalfSangamActivity) target;
    // Any checked id other than openRadio, including -1 when the group is cleared, shows the close
    // layout.
    if (checkedId == R.id.openRadio) {
        halfSangam.openLayout.setVisibility(View.VISIBLE);
        halfSangam.closeLayout.setVisibility(View.GONE);
    } else {
        halfSangam.openLayout.setVisibility(View.GONE);
        halfSangam.closeLayout.setVisibility(View.VISIBLE);
    }
    // Both error views are hidden and both inputs emptied, so nothing typed under the previous
    // choice carries over.
    halfSangam.openError.setVisibility(View.GONE);
    halfSangam.closeError.setVisibility(View.GONE);
    halfSangam.openInput.setText("");
    halfSangam.closeInput.setText("");
        }
    }
}
