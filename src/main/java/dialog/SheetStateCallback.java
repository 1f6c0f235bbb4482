/*
 * Watches the sheet state on the dialog's BottomSheetBehavior and cancels the dialog when the
 * sheet reaches STATE_HIDDEN; slide progress is ignored.
 */
package dialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Closes the dialog once its sheet is swiped away. */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final DismissableDialog dialog;

    public SheetStateCallback(DismissableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStateChanged(View sheet, int newState) {
        // cancel rather than dismiss, so the dialog's cancel listener also runs before it closes.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) dialog.cancel();
    }

    @Override
    public final void onSlide(View sheet, float slideOffset) {
    }
}
