// Stand-in for Material's colour helper under the shrunk name the app's code uses; it hands on to
// com.google.android.material.color.MaterialColors.
package com.bumptech.glide;

import android.view.View;

import com.google.android.material.color.MaterialColors;

public final class c_2 {
    private c_2() {}

    /** The colour of a theme attribute, seen from the view's context. */
    public static int C(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** The overlay colour at the given alpha, laid over the background colour. */
    public static int P(int background, float overlayAlpha, int overlay) {
        return MaterialColors.layer(background, overlay, overlayAlpha);
    }
}
