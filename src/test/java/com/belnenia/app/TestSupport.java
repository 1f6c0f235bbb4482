/*
 * Shared base for the Robolectric tests: one stub backend is started lazily on a fixed port and
 * kept in a static field across tests. Before every test it is reset, along with the app's static
 * no-connection and pending-init state, so no test sees another's leftovers. Helpers let a test
 * sign in by calling the backend's login endpoint directly and saving the session through
 * PrefsHelper. Others launch an activity through its full lifecycle, or drive the paused main
 * looper until an asynchronous condition holds.
 */
package com.belnenia.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belnenia.app.model.LoginResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import prefs.PrefsHelper;

import stub.BackendServer;

/** Base of the app's tests: the stub backend on the api_base_url port, reset before each test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class TestSupport {
    public static final int PORT = 8787;
    public static BackendServer server;

    @Before
    public final void resetBackend() {
        // The server outlives a single test and is only started again after stopServer has cleared
        // the field, so a test that stopped it still leaves a working backend for the next one.
        if (server == null) server = BackendServer.start(PORT);
        server.reset();
        GameApp.noConnectionShowing.set(false);
        GameApp.noConnectionActivity = null;
        GameApp.pendingInit = null;
    }

    /**
     * Lets a test make the backend unreachable; nulling the field makes the next resetBackend
     * start a fresh server on the same port.
     */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            // In paused looper mode, posted and delayed messages run only when the looper is
            // idled, so each round advances its clock by 50 ms. The short real sleep gives
            // background network threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Signs a member in through the backend's login and keeps the session as the app does. */
    public static void signIn(String mobile, String password) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("member_mobile", mobile);
            body.addProperty("member_password", password);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "api/login").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            LoginResponse login = new Gson().fromJson(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"), LoginResponse.class);
            // Stores status, token and member data the way the app's own login does, so screens
            // launched afterwards find a signed-in session without going through the login form.
            new PrefsHelper(RuntimeEnvironment.getApplication()).saveSession(login.memberStatus, login.authToken, login.memberData);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start, resume and visible before it is
        // returned, so its views and listeners are ready to use.
        return controller.setup().get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
