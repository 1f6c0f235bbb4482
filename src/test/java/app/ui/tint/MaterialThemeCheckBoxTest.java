/*
 * Robolectric test of MaterialThemeCheckBox inside a launched activity's theme. It builds the box
 * from an attribute set as inflation would and checks that the text attribute came through. It
 * then turns theme colours on and expects the checked-and-enabled tint to equal the theme's
 * colorControlActivated. Finally it turns them off and expects no button tint at all.
 */
package app.ui.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.widget.CompoundButtonCompat;

import com.belnenia.app.R;
import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.NoConnectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MaterialThemeCheckBoxTest extends TestSupport {

    @Test
    public void themeColoursTintTheBoxFromColorControlActivatedAndFalseClearsTheTint() {
        // The launched activity supplies a themed context, so the theme attribute can be resolved.
        NoConnectionActivity activity = launch(NoConnectionActivity.class, intent(NoConnectionActivity.class));
        // The README example's attributes, as the layout inflater hands them to the constructor.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.text, "Remember me").build();
        // Built directly rather than inflated, but with the same attributes, so the AttributeSet
        // constructor path is exercised.
        MaterialThemeCheckBox box = new MaterialThemeCheckBox(activity, attrs);
        activity.setContentView(box);
        assertEquals("Remember me", box.getText().toString());

        box.setUseMaterialThemeColors(true);
        TypedValue activated = new TypedValue();
        // resolveAttribute with resolveRefs true follows references, leaving the final colour in
        // data.
        activity.getTheme().resolveAttribute(R.attr.colorControlActivated, activated, true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        // The tint list is asked for a checked, enabled box; 0 is only the default returned when
        // no state in the list matches.
        int[] checkedEnabled = {android.R.attr.state_enabled, android.R.attr.state_checked};
        assertEquals(activated.data, tint.getColorForState(checkedEnabled, 0));

        box.setUseMaterialThemeColors(false);
        // false must remove the tint entirely, not set a different list.
        assertNull(CompoundButtonCompat.getButtonTintList(box));
    }
}
