/*
 * A bottom-sheet dialog whose cancel behaviour and sheet callback are plain fields, applied in
 * onStart after super.onStart, so they take hold each time the dialog starts.
 */
package dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The deposit bottom sheet; the fields set before show() take effect when it starts. */
public class DismissableDialog extends BottomSheetDialog {
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public SheetStateCallback sheetCallback;
    public boolean edgeToEdgeEnabled;

    public DismissableDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // With a SheetStateCallback set here, swiping the sheet to hidden cancels the dialog.
        if (sheetCallback != null) getBehavior().addBottomSheetCallback(sheetCallback);
    }
}
