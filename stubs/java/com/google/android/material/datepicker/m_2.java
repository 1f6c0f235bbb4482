// Stand-in for a Material date picker handler merged into the app's click dispatcher; nothing in
// the app creates it.
package com.google.android.material.datepicker;

public class m_2 {
    public void L() {
    }
}
