/*
 * Click listener bound to one preset amount string; a click writes it into the add-fund amount
 * field and puts the cursor after its last character, e.g. "500" leaves the cursor at 3.
 */
package listener;

import android.view.View;

import com.belnenia.app.ui.wallet.AddFundActivity;

/** Kind 5: a quick-amount button puts its amount into the add-fund field. */
public final class ValueClickListener implements View.OnClickListener {
    public final AddFundActivity activity;
    public final int kind;
    public final String value;

    public ValueClickListener(AddFundActivity activity, int kind, String value) {
        this.activity = activity;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        activity.amountField.setText(value);
        activity.amountField.setSelection(value.length());
    }
}
