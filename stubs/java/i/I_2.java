// Stand-in for AppCompat's check box under the shrunk name the app's code uses.
package i;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class I_2 extends AppCompatCheckBox {
    public I_2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
