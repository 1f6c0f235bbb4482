/*
 * Full-screen failure screen for when the network or server can't be reached. onCreate reads the
 * "type" intent extra and fills the icon and texts through showFailure, and the retry button is
 * handed to a ClickDispatcher. onDestroy cancels retryTimer and resets the shared
 * GameApp.noConnectionShowing and GameApp.noConnectionActivity state, and Back shows a toast
 * instead of leaving.
 */
package com.belnenia.app.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belnenia.app.GameApp;
import com.belnenia.app.R;

import app.ui.click.ClickDispatcher;
import app.ui.click.ConnectivityActivity;

public class NoConnectionActivity extends ConnectivityActivity {

    /**
     * Volatile so that threads other than the main one see the new value as soon as onDestroy sets
     * it.
     */
    public volatile boolean destroyed = false;
    public TextView iconText, titleText, messageText;
    public Button   retryButton;
    public CountDownTimer retryTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);

        iconText    = findViewById(R.id.iconText);
        titleText   = findViewById(R.id.titleText);
        messageText = findViewById(R.id.messageText);
        retryButton = findViewById(R.id.retryButton);

        // A missing extra falls back to "no_internet"; any value other than "server_down", e.g.
        // "timeout", also gets the no-internet text.
        String type = getIntent().getStringExtra("type");
        if (type == null) type = "no_internet";
        showFailure(type);

        retryButton.setOnClickListener(new ClickDispatcher(1, this));
    }

    public final void showFailure(String reason) {
        if ("server_down".equals(reason)) {
            iconText.setText("🌐");
            titleText.setText("Server Unreachable");
            messageText.setText("Please wait a moment and tap Retry.");
        } else {
            iconText.setText("📡");
            titleText.setText("No Internet");
            messageText.setText("Your device has no internet connection.\nCheck your WiFi or mobile data and tap Retry.");
        }
    }


    @Override
    public final void onDestroy() {
        destroyed = true;
        super.onDestroy();
        // Cancelling and dropping the timer stops pending ticks from running against a destroyed
        // screen.
        if (retryTimer != null) { retryTimer.cancel(); retryTimer = null; }
        GameApp.noConnectionShowing.set(false);
        GameApp.noConnectionActivity = null;
    }



    @Override
    public final void onBackPressed() {
        Toast.makeText(this, "Please restore your internet connection", Toast.LENGTH_SHORT).show();
    }
}
