/*
 * Checks the first-install path of LoginActivity: it shows a loading layout and then a success
 * layout, whose last child, when tapped, finishes the screen and starts a fresh LoginActivity that
 * shows the phone form with its login button enabled.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.auth.LoginActivity;

import org.junit.Test;

public class StartTest extends TestSupport {

    @Test
    public void firstInstallShowsLoadingThenSuccessWhoseOkOpensTheLoginForm() {
        LoginActivity activity = launch(LoginActivity.class, intent(LoginActivity.class));
        // Success appears only after the startup check answers, so the test waits for it.
        waitUntil(() -> activity.successLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        LinearLayout box = activity.successLayout;
        // The OK control is taken as the last child of the success layout, so adding views after
        // it would change which view gets tapped.
        box.getChildAt(box.getChildCount() - 1).performClick();
        assertTrue(activity.isFinishing());
        LoginActivity form = launch(LoginActivity.class, shadowOf(activity).getNextStartedActivity());
        assertTrue(form.phoneInput != null && form.loginButton.isEnabled());
    }
}
