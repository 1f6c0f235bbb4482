/*
 * A TextInputEditText subclass that adds only the two-argument constructor the layout inflater
 * calls, so it can be declared in XML.
 */
package widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** The UTR screen's text fields. */
public class AmountField extends TextInputEditText {
    public AmountField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
