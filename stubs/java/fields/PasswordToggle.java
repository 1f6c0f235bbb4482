// Stand-in for Material's password-toggle end icon handler merged into the app's click
// dispatcher; nothing in the app creates it.
package fields;

import android.widget.EditText;

public class PasswordToggle {
    public EditText textView;

    public void refreshIconState() {
    }
}
