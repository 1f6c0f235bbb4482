/*
 * One attempt of the start-up chain. ApiTask kind 8 checks the server and calls onServerChecked,
 * which loads the settings with this object as the callback. All attempts in a chain share the
 * finished array, so the first settled outcome, success or giving up, stops the rest. Attempts
 * count from 1. A failure at maxAttempts ends the chain and parks a new chain, starting at 1 with
 * its own array, in GameApp.pendingInit.
 */
package startup;

import com.belnenia.app.GameApp;
import com.google.gson.JsonObject;

import api.ApiClient;
import api.AppExecutors;

import core.ApiTask;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One try of the start-up init. After a good server check it loads the settings and runs the
 * callback once; after a failed check or load it tries again, up to maxAttempts, then shows
 * NoConnectionActivity and leaves a fresh init in GameApp.pendingInit for its Retry.
 */
public final class InitTask implements Callback<JsonObject> {
    public final GameApp app;
    public final int attempt;
    public final Runnable callback;
    public final boolean[] finished;
    public final int maxAttempts;

    public InitTask(GameApp app, int attempt, Runnable callback, boolean[] finished, int maxAttempts) {
        this.app = app;
        this.attempt = attempt;
        this.callback = callback;
        this.finished = finished;
        this.maxAttempts = maxAttempts;
    }

    public final void onServerChecked(boolean serverUp) {
        if (serverUp) ApiClient.getService().getSettings().enqueue(this);
        else retry();
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (!response.isSuccessful() || response.body() == null) {
            retry();
            return;
        }
        // Settings are saved even after the chain has finished, so a late answer still refreshes
        // the cache.
        new PrefsHelper(app).saveSettings(response.body());
        if (!finished[0]) {
            finished[0] = true;
            // loginActive is cleared just before the callback, once per chain.
            GameApp.loginActive = false;
            callback.run();
        }
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        retry();
    }

    private void retry() {
        if (finished[0]) return;
        // With maxAttempts 3, attempts 1 and 2 each start the next check on the background
        // executor, and a failure on attempt 3 goes to the no-connection screen; no delay is added
        // between tries.
        if (attempt < maxAttempts) {
            AppExecutors.background.execute(new ApiTask(app, 8, new InitTask(app, attempt + 1, callback, finished, maxAttempts)));
        } else {
            // Marking the old chain finished stops its stray answers from retrying or running the
            // callback.
            finished[0] = true;
            // The new chain reuses the callback but gets a fresh flag, so it can still finish once
            // Retry resumes it.
            GameApp.pendingInit = new InitTask(app, 1, callback, new boolean[]{false}, maxAttempts);
            // The reason depends on GameApp.isConnected: true gives server_down, false gives
            // no_internet.
            app.showNoConnection(GameApp.isConnected() ? "server_down" : "no_internet");
        }
    }
}
