/*
 * Forwards straight to MumbaiPannaActivity with panna_type set to single, then finishes itself.
 */
package com.belnenia.app.ui.betting.mumbai;

import android.content.Intent;
import android.os.Bundle;

import app.ui.click.ConnectivityActivity;

// Gateway → MumbaiPannaActivity (type=single)
public class MumbaiSinglePannaActivity extends ConnectivityActivity {
    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        Intent i = new Intent(this, MumbaiPannaActivity.class);
        // Any panna_type already in the caller's extras is overwritten by single on the next line.
        i.putExtras(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        i.putExtra("panna_type", "single");
        startActivity(i); finish();
    }
}
