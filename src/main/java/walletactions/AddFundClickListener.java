/*
 * Both payment buttons call submitAmount on the add-fund activity; kind 1 passes true and any
 * other kind passes false.
 */
package walletactions;

import android.view.View;

import com.belnenia.app.ui.wallet.AddFundActivity;

/** 0: manual payment (the QR screen). 1: UPI payment (the app sheet). */
public final class AddFundClickListener implements View.OnClickListener {
    public final AddFundActivity activity;
    public final int kind;

    public AddFundClickListener(AddFundActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        activity.submitAmount(kind == 1);
    }
}
