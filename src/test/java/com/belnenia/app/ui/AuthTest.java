/*
 * Exercises the sign-in and registration screens against the stub backend: crash reporting and the
 * settings fetch at launch, input filters, login validation and routing by member status,
 * registration with its device check, and the register form's fallback when that check never
 * answers. Each test drives the real activities, then waits on the main looper for server effects
 * or toasts before asserting.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.auth.LoginActivity;
import com.belnenia.app.ui.auth.RegisterActivity;
import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.pending.PendingDashboardActivity;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

public class AuthTest extends TestSupport {

    /**
     * Reads the same SharedPreferences the app's PrefsHelper writes, so assertions see the
     * settings, session and device values the screens stored.
     */
    private static SharedPreferences prefs() {
        return new PrefsHelper(RuntimeEnvironment.getApplication()).preferences;
    }

    private static LoginActivity loginForm() {
        // With isLoggedIn false, a stored session does not send the launch straight on to the home
        // screen, as it does for the plain relaunch in the login test.
        prefs().edit().putBoolean("is_first_install", false).putBoolean("isLoggedIn", false).apply();
        return launch(LoginActivity.class, intent(LoginActivity.class));
    }

    @Test
    public void normalLaunchShowsTheFilteredFormSavesSettingsAndDeviceAndReportsACrashOnce() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        File crash = new File(RuntimeEnvironment.getApplication().getCacheDir(), "last_crash.txt");
        // A crash file left in the cache directory is what the launch picks up: the app shows it
        // in a dialog, deletes it and uploads it as a CRASH report.
        try (FileWriter w = new FileWriter(crash)) { w.write("java.lang.IllegalStateException: boom\n"); }
        LoginActivity a = loginForm();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("boom"));
        assertEquals("Crash Detected \u2014 Share with Dev", shadowOf(dialog).getTitle().toString());
        assertFalse(crash.exists());
        // The crash upload and the settings fetch both finish off the main thread, so the test
        // waits for one report on the server and for config_loaded to be set.
        waitUntil(() -> server.crashReports().size() == 1 && prefs().getBoolean("config_loaded", false));
        assertEquals("CRASH", server.crashReports().get(0).get("error_type").getAsString());
        assertEquals("phone-1", prefs().getString("device_uuid", ""));
        assertEquals("100,200,500,1000", prefs().getString("quick_amounts", ""));
        // The phone field drops non-digit characters, so the letter vanishes and nine digits
        // remain.
        a.phoneInput.setText("9876a54321");
        assertEquals("987654321", a.phoneInput.getText().toString());
        // A second launch finds no crash file, so the server's report count stays at one.
        loginForm();
        assertEquals(1, server.crashReports().size());
    }

    @Test
    public void loginRefusesShortInputShowsTheBackendsMessageAndRoutesByStatus() {
        LoginActivity a = loginForm();
        // Five digits fail the local length check, so the toast comes without any request being
        // sent.
        a.phoneInput.setText("98765");
        a.loginButton.performClick();
        assertEquals("Enter your 10-digit mobile number", ShadowToast.getTextOfLatestToast());
        a.phoneInput.setText("9876543210");
        a.passwordInput.setText("wrong1");
        a.loginButton.performClick();
        // The button is disabled while the login request runs; its re-enabling marks that the
        // backend's answer has been handled.
        waitUntil(() -> a.loginButton.isEnabled());
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        a.passwordInput.setText("secret1");
        a.loginButton.performClick();
        waitUntil(a::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.member("9876543210").token, prefs().getString("auth_token", ""));
        assertEquals("1000", prefs().getString("wallet", ""));
        // With the session now stored, a plain launch finishes at once and forwards to the home
        // screen.
        LoginActivity again = launch(LoginActivity.class, intent(LoginActivity.class));
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // This member is pending, which routes the login to the pending dashboard instead of home.
        LoginActivity b = loginForm();
        b.phoneInput.setText("9123456780");
        b.passwordInput.setText("pending1");
        b.loginButton.performClick();
        waitUntil(b::isFinishing);
        assertEquals(PendingDashboardActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecksTheDeviceSignsTheNewMemberInOrShowsWhyNot() {
        // Turning referrals off in the stub's settings must reach the app before the register
        // screen opens, hence the wait on the stored refer_active flag.
        server.settings().addProperty("refer_active", false);
        LoginActivity login = loginForm();
        waitUntil(() -> !prefs().getBoolean("refer_active", true));
        login.findViewById(com.belnenia.app.R.id.btnCreateAccount).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
        RegisterActivity r = launch(RegisterActivity.class, open);
        // The submit button stays null until the device check answers, so its presence marks that
        // the form was built.
        waitUntil(() -> r.submitButton != null);
        assertEquals(View.GONE, r.findViewById(com.belnenia.app.R.id.referSection).getVisibility());
        r.nameInput.setText("Asha 9 Rao");
        // The name filter drops the digit but keeps the spaces on either side of it, leaving two.
        assertEquals("Asha  Rao", r.nameInput.getText().toString());
        r.mobileInput.setText("9876543210");
        r.passwordInput.setText("pass12");
        r.submitButton.performClick();
        waitUntil(() -> r.submitButton.isEnabled());
        assertEquals("Mobile number already registered", ShadowToast.getTextOfLatestToast());
        r.mobileInput.setText("9000011111");
        r.submitButton.performClick();
        waitUntil(r::isFinishing);
        assertEquals("Active", server.member("9000011111").status);
        assertEquals(HomeActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

        // This device id is already registered in the stub, so the register screen closes with a
        // toast and never builds its form.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-ravi-0001");
        RegisterActivity known = launch(RegisterActivity.class, intent(RegisterActivity.class));
        waitUntil(known::isFinishing);
        assertNull(known.submitButton);
        assertEquals("This device is already registered. Please login.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerFormAppearsWhenTheDeviceCheckGetsNoAnswerInSixSeconds() throws Exception {
        // Holding the port with a bare socket that never replies makes the device check hang
        // instead of failing fast.
        stopServer();
        try (ServerSocket silent = new ServerSocket(PORT)) {
            RegisterActivity r = launch(RegisterActivity.class, intent(RegisterActivity.class));
            // After five seconds of looper time the form is still absent; one more second passes
            // the six-second limit and the form is built anyway.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            assertNull(r.submitButton);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNotNull(r.submitButton);
        }
    }
}
