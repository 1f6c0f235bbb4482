/*
 * Click handler with an empty onClick, so tapping the current screen's own button leaves the
 * member where they are.
 */
package app.ui.click;

import android.view.View;

/** The top button of the screen that is already open: tapping it keeps the member where they are. */
public final class ActionClickListener implements View.OnClickListener {
    public final int screen;

    public ActionClickListener(int screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
    }
}
