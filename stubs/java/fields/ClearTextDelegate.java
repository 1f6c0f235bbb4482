// Stand-in for Material's clear-text end icon handler merged into the app's click dispatcher;
// nothing in the app creates it.
package fields;

import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
