package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.widget.CompoundButtonCompat;

import com.bumptech.glide.c_2;

import i.I_2;

/**
 * Extends I_2 and tints the button with a four-state list built from the theme via c_2.
 */
public final class MaterialThemeCheckBox extends I_2 {

    /**
     * ColorStateList picks the first row whose states all match, and a negative attribute means
     * that state must be absent. So row order matters, and row i pairs with colors[i].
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


    public  boolean useMaterialThemeColors;

    public  ColorStateList tintList;

    public MaterialThemeCheckBox(
            Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    /**
     * Built once and cached in tintList. Later calls return the same list unless tintList is set
     * back to null.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int[] colors = new int[4];
            int colorControlActivated =
                    c_2.C(this, 2130903287);
            int colorControlNormal =
                    c_2.C(this, 2130903306);
            int colorOnSurface =
                    c_2.C(this, 2130903328);
            // Each entry blends two colors with c_2.P using the given weight. The two disabled
            // rows get the same 0.38 blend.
            colors[0] = c_2.P(colorOnSurface, 1f, colorControlActivated);
            colors[1] = c_2.P(colorOnSurface, 0.54f, colorControlNormal);
            colors[2] = c_2.P(colorOnSurface, 0.38f, colorControlNormal);
            colors[3] = c_2.P(colorOnSurface, 0.38f, colorControlNormal);
            this.tintList = new ColorStateList(
                    STATES,
                    colors);
        }
        return tintList;
    }


    @Override
    public final  void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the cached list on attach only when no button tint is set, so a tint set
        // elsewhere is kept.
        if ((this.useMaterialThemeColors) && (CompoundButtonCompat.getButtonTintList(
                this)
                == null)) {
            this.setUseMaterialThemeColors(true);
        }

    }

    /**
     * Passing false clears the button tint to null rather than restoring any earlier tint.
     */
    public void setUseMaterialThemeColors(boolean value) {
        this.useMaterialThemeColors = value;
        if (value) CompoundButtonCompat.setButtonTintList(
                this,
                getMaterialThemeColorsTintList());
        else CompoundButtonCompat.setButtonTintList(
                this,
                null);

    }
}
