/*
 * Base screen that watches connectivity. NoConnectionActivity registers itself in GameApp's shared
 * flag and reference when it is created. Every other screen asks GameApp to show it whenever that
 * screen resumes without a network.
 */
package app.ui.click;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belnenia.app.GameApp;
import com.belnenia.app.ui.NoConnectionActivity;

/** Every screen's root: shows NoConnectionActivity when the phone has no network. */
public class ConnectivityActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared flag and reference let GameApp know the no-connection screen is already up.
        if (this instanceof NoConnectionActivity) {
            GameApp.noConnectionShowing.set(true);
            GameApp.noConnectionActivity = (NoConnectionActivity) this;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, not only on create, so returning to a screen after the
        // network dropped also triggers it. The no-connection screen is excluded so it never opens
        // itself again.
        if (!(this instanceof NoConnectionActivity) && !GameApp.isConnected()) {
            ((GameApp) getApplication()).showNoConnection("no_internet");
        }
    }
}
