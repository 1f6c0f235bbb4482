/*
 * Forwards to MumbaiPannaActivity with every incoming extra plus panna_type "triple", then
 * finishes, so Back skips this screen.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.content.Intent;
import android.os.Bundle;

import app.ui.click.ConnectivityActivity;

// Gateway → MumbaiPannaActivity (type=triple)
public class MumbaiTriplePannaActivity extends ConnectivityActivity {
    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        Intent i = new Intent(this, MumbaiPannaActivity.class);
        // Absent extras become an empty bundle.
        i.putExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        i.putExtra("panna_type", "triple");
        startActivity(i); finish();
    }
}
