/*
 * Tints the check box's button from the current theme. setUseMaterialThemeColors(true) installs a
 * four-row ColorStateList through CompoundButtonCompat, and false removes the tint. The list is
 * built on first use from three theme attributes and kept in tintList, so a later theme change is
 * not picked up while that cache is set. onAttachedToWindow applies the tint again only when the
 * flag is on and the button has no tint.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

/**
 * Extends AppCompatCheckBox and tints the button with a four-state list built from the theme via
 * MaterialColors.
 */
public final class MaterialThemeCheckBox extends AppCompatCheckBox {

    /**
     * Rows pair with the colors array by index. A negative attribute means that state must be
     * absent. Each enabled/checked combination matches exactly one row, so row order does not
     * change which color is chosen.
     */
    public static final int[][] STATES = new int[][]{
            new int[]{android.R.attr.state_enabled,
                    android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled,
                    -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled,
                    android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled,
                    -android.R.attr.state_checked}

    };


    /**
     * Setting this field directly applies no tint. Only setUseMaterialThemeColors installs or
     * clears the list, and onAttachedToWindow reads this field.
     */
    public  boolean useMaterialThemeColors;

    /**
     * Null until the list is first built, then reused for every later call.
     */
    public  ColorStateList tintList;

    public MaterialThemeCheckBox(
            Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    private ColorStateList getMaterialThemeColorsTintList() {
        // Colors are resolved from this view's theme only when the cache is empty, so they reflect
        // the theme at that first call.
        if (this.tintList == null) {
            int[] colors = new int[4];
            int colorControlActivated =
                    MaterialColors.getColor(this, 2130903287);
            int colorControlNormal =
                    MaterialColors.getColor(this, 2130903306);
            int colorOnSurface =
                    MaterialColors.getColor(this, 2130903328);
            // Each entry lays a color over colorOnSurface with MaterialColors.layer at the given
            // alpha. The two disabled rows get the same 0.38 blend.
            colors[0] = MaterialColors.layer(colorOnSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorOnSurface, colorControlNormal, 0.54f);
            colors[2] = MaterialColors.layer(colorOnSurface, colorControlNormal, 0.38f);
            colors[3] = MaterialColors.layer(colorOnSurface, colorControlNormal, 0.38f);
            this.tintList = new ColorStateList(
                    STATES,
                    colors);
        }
        return tintList;
    }


    @Override
    public final  void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps an existing button tint, wherever it came from, from being replaced
        // when the view is attached.
        if ((this.useMaterialThemeColors) && (CompoundButtonCompat.getButtonTintList(
                this)
                == null)) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean value) {
        this.useMaterialThemeColors = value;
        // Passing null clears any button tint, including one this class did not set.
        if (value) CompoundButtonCompat.setButtonTintList(
                this,
                getMaterialThemeColorsTintList());
        else CompoundButtonCompat.setButtonTintList(
                this,
                null);

    }
}
