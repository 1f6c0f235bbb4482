/*
 * Checks the server-down screen: with the backend stopped, the login screen's startup check opens
 * NoConnectionActivity. Its retry button disables itself for a timer, writes what went wrong into
 * the title, and finishes once the backend answers, after which the login screen carries on. With
 * no active network the title reads "No Internet", and back is refused with a toast.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.auth.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.BackendServer;

public class NoConnectionTest extends TestSupport {

    @Test
    public void firstInstallWithTheBackendDownOpensTheServerDownScreenAndGoesOnAfterRetry() {
        // Stopping first makes the login screen's first-install check fail.
        stopServer();
        LoginActivity login = launch(LoginActivity.class, intent(LoginActivity.class));
        // The server-down screen is recorded on the application's shadow, not the activity's, so
        // the test polls there until something is started.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), opened.getComponent().getClassName());
        NoConnectionActivity screen = launch(NoConnectionActivity.class, opened);
        assertEquals("Server Unreachable", screen.titleText.getText().toString());
        // Restarted on the same PORT so the retry reaches it; the field is reassigned so helpers
        // reading server use the new instance.
        server = BackendServer.start(PORT);
        screen.retryButton.performClick();
        waitUntil(screen::isFinishing);
        // After the server-down screen closes, the login screen that is still open completes its
        // check and shows success.
        waitUntil(() -> login.successLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void retryWaitsForItsTimerSaysWhatIsWrongAndClosesOnceTheBackendIsBack() {
        NoConnectionActivity screen = launch(NoConnectionActivity.class, intent(NoConnectionActivity.class));
        // Stopped only after launch, so the failure comes from the retry and not from creating the
        // screen.
        stopServer();
        screen.retryButton.performClick();
        assertFalse(screen.retryButton.isEnabled());
        // The title is written on failure while the button is still disabled, so the button is not
        // re-enabled when the answer arrives.
        waitUntil(() -> !screen.retryButton.isEnabled() && screen.titleText.getText().toString().equals("Server Unreachable"));
        // Advancing the main looper by 5 seconds runs the retry timer, which alone re-enables the
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.retryButton.isEnabled());
        server = BackendServer.start(PORT);
        screen.retryButton.performClick();
        waitUntil(screen::isFinishing);

        NoConnectionActivity offline = launch(NoConnectionActivity.class, intent(NoConnectionActivity.class));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the screen report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing the title first shows that this retry wrote it. The assertion follows without
        // waiting, so the no-network answer is set during the click itself.
        offline.titleText.setText("");
        offline.retryButton.performClick();
        assertEquals("No Internet", offline.titleText.getText().toString());
        // Back does not close this screen while offline; a toast is shown instead.
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
        assertEquals("Please restore your internet connection", ShadowToast.getTextOfLatestToast());
    }
}
