/*
 * Checks the login screen's footer links and icons, each of which fetches content from the stub
 * and shows it in a dialog: the terms image, the FAQ video list that opens a chosen video, payment
 * details and withdraw limits. It also feeds LoginCallback empty responses directly to check the
 * no-content toasts, and stops the server to check the unreachable-server toast.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belnenia.app.R;
import com.belnenia.app.TestSupport;
import com.belnenia.app.model.TermsResponse;
import com.belnenia.app.model.YouTubeLinkResponse;
import com.belnenia.app.ui.auth.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import authflow.LoginCallback;
import prefs.PrefsHelper;
import retrofit2.Response;

public class LoginLinksTest extends TestSupport {

    private static LoginActivity form() {
        // Only the first-install flag is set here, and commit writes it before the launch reads
        // it.
        new PrefsHelper(RuntimeEnvironment.getApplication()).preferences.edit().putBoolean("is_first_install", false).commit();
        return launch(LoginActivity.class, intent(LoginActivity.class));
    }

    private static AlertDialog click(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        // A dialog appears only after the fetch answers, so the helper waits until one exists.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void termsShowTheTermsImage() {
        AlertDialog d = click(form(), R.id.tvBottomTerms);
        ImageView image = (ImageView) shadowOf(d).getView();
        // The image arrives after the dialog is shown, so the test waits for a bitmap before
        // checking its expected 320-pixel width.
        waitUntil(() -> image.getDrawable() != null && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals("Terms & Conditions", shadowOf(d).getTitle());
    }

    @Test
    public void faqListsTheVideosAndOpensTheChosenOne() {
        LoginActivity a = form();
        AlertDialog d = click(a, R.id.tvBottomFaq);
        assertArrayEquals(new String[]{"How to register and log in", "How to add money", "How to play Mumbai markets"},
                shadowOf(d).getItems());
        // Choosing item 1 opens that video's link with ACTION_VIEW.
        shadowOf(d).clickOnItem(1);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=belnenia002", view.getDataString());
    }

    @Test
    public void gpayShowsTheOwnersPaymentDetails() {
        AlertDialog d = click(form(), R.id.ivGpayDialog);
        assertEquals("Name: Belnenia Games\nMobile: 9000000001", shadowOf(d).getMessage());
    }

    @Test
    public void withdrawLogoShowsTimesAndLimits() {
        AlertDialog d = click(form(), R.id.ivWithdrawLogo);
        assertEquals("Withdraw time: 10:00 AM - 06:00 PM\nMinimum: \u20b9500\nMaximum: \u20b920000", shadowOf(d).getMessage());
    }

    @Test
    public void noTermsOrVideosSentOrNoServerShowAMessage() {
        LoginActivity a = form();
        // The int given to LoginCallback is paired with a terms response here and with a video
        // response below; an empty body yields a toast instead of a dialog.
        new LoginCallback(a, 3).onResponse(null, Response.success(new TermsResponse()));
        assertEquals("Terms are not available", ShadowToast.getTextOfLatestToast());
        new LoginCallback(a, 4).onResponse(null, Response.success(new YouTubeLinkResponse()));
        assertEquals("No FAQ videos yet", ShadowToast.getTextOfLatestToast());
        // With the server stopped, tapping terms fails and shows the toast, and no dialog is ever
        // shown in this test.
        stopServer();
        a.findViewById(R.id.tvBottomTerms).performClick();
        waitUntil(() -> "Server not reachable, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
