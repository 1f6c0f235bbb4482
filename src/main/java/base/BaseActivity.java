/*
 * Adds to ConnectivityActivity the shared toolbar setup and a single enqueue point that every
 * screen uses for its backend calls.
 */
package base;

import androidx.appcompat.widget.Toolbar;

import app.ui.click.ClickDispatcher;
import app.ui.click.ConnectivityActivity;

import com.belnenia.app.R;

import retrofit2.Call;
import retrofit2.Callback;

/** Base of the app's screens: the toolbar with its up arrow, and the one way calls are queued. */
public class BaseActivity extends ConnectivityActivity {

    public final void setupToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Screens without a toolbar view get only the title.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Taps on the up arrow go to ClickDispatcher with code 0 and this screen.
            toolbar.setNavigationOnClickListener(new ClickDispatcher(0, this));
        }
        setTitle(title);
    }

    /**
     * The raw Callback type lets one callback class, such as BetResponseCallback or LoginCallback,
     * handle answers of different body types.
     */
    public final <T> void enqueueCall(Call<T> call, Callback callback) {
        call.enqueue(callback);
    }
}
