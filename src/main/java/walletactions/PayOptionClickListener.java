/*
 * Handler for a sheet button. It dismisses the dialog before starting the payment, so the sheet is
 * gone when the other app opens. Kind 0 passes the first package id and label to startUpiPayment;
 * every other kind passes the second pair.
 */
package walletactions;

import android.view.View;

import com.belnenia.app.ui.wallet.AddFundActivity;

import dialog.DismissableDialog;

/** A UPI app chosen in the sheet: 0 Google Pay, 1 PhonePe. The sheet closes and that app is started. */
public final class PayOptionClickListener implements View.OnClickListener {
    public final AddFundActivity activity;
    public final DismissableDialog dialog;
    public final int kind;

    public PayOptionClickListener(AddFundActivity activity, DismissableDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (kind == 0) activity.startUpiPayment("com.google.android.apps.nbu.paisa.user", "Google Pay");
        else activity.startUpiPayment("com.phonepe.app", "PhonePe");
    }
}
