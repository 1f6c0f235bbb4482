/*
 * Keeps process-wide connection state in static fields, so every activity and start-up task reads
 * the same values. instance is set in onCreate and used by isConnected. showNoConnection uses an
 * atomic flag, so at most one NoConnectionActivity is opened until that flag is cleared again.
 */
package com.belnenia.app;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnenia.app.ui.NoConnectionActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import startup.InitTask;

/** The application: holds the connection state that every screen shares. */
public class GameApp extends Application {

    public static GameApp instance;
    /** Set while the login or register flow runs its own start-up checks. */
    public static volatile boolean loginActive = false;
    /** True while NoConnectionActivity is showing, so it is opened only once. */
    public static final AtomicBoolean noConnectionShowing = new AtomicBoolean(false);
    public static volatile NoConnectionActivity noConnectionActivity;
    /** The start-up init that gave up and opened NoConnectionActivity; it goes on once Retry finds the server. */
    public static volatile InitTask pendingInit;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Reads instance, so it works only after onCreate has run. A missing ConnectivityManager and
     * having no active network both give false.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Opens NoConnectionActivity with the given type ("no_internet" or "server_down") unless it already shows. */
    public final void showNoConnection(String type) {
        // compareAndSet lets only the first of several concurrent callers open the screen; while
        // the flag stays true, every later call does nothing.
        if (noConnectionShowing.compareAndSet(false, true)) {
            Intent intent = new Intent(this, NoConnectionActivity.class);
            intent.putExtra("type", type);
            // Needed because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
