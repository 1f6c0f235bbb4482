/*
 * Lists Delhi results in a vertical RecyclerView. loadResults resets the state and enqueues the
 * fetch, and BetResponseCallback with code 16 handles the reply. Pressing back reloads the list
 * instead of leaving while needsRefresh is true.
 */
package com.belnenia.app.ui.result;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import base.BaseActivity;

import callback.BetResponseCallback;

import com.belnenia.app.R;

public class DelhiResultActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public RecyclerView resultsList;
    public boolean needsRefresh = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_detail);
        setupToolbar("Delhi Results");

        resultsList = findViewById(R.id.recyclerViewResults);
        resultsList.setLayoutManager(new LinearLayoutManager(this));

        loadResults();
    }

    @Override
    public final void onBackPressed() {
        // needsRefresh is never set to true in this class, so back leaves the screen unless other
        // code has set the flag.
        if (needsRefresh) {
            loadResults();
        } else {
            super.onBackPressed();
        }
    }

    public final void loadResults() {
        // The flag is cleared before the request, so after one reload the next back press exits.
        // The title is reset in case it was changed while viewing.
        needsRefresh = false;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Delhi Results");
        }
        enqueueCall(ApiClient.getService().fetchDelhiResults(), new BetResponseCallback(16, this));
    }
}
