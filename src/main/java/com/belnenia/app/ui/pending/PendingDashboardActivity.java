/*
 * Asks the server for a support link when the screen opens and keeps it in supportLink. Tapping
 * the support button opens that link with whatever app handles an ACTION_VIEW for it.
 */
package com.belnenia.app.ui.pending;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import api.ApiClient;

import base.BaseActivity;

import com.belnenia.app.R;
import com.belnenia.app.model.SupportLinkResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A Pending member's screen: the account awaits approval; support is one tap away. */
public class PendingDashboardActivity extends BaseActivity implements View.OnClickListener, Callback<SupportLinkResponse> {
    public String supportLink;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);
        findViewById(R.id.supportButton).setOnClickListener(this);
        enqueueCall(ApiClient.getService().getSupportLink(), this);
    }

    @Override
    public final void onResponse(Call<SupportLinkResponse> call, Response<SupportLinkResponse> response) {
        // Only a reply with a body sets the link; a failed call leaves it null.
        if (response.body() != null) supportLink = response.body().supportLink;
    }

    @Override
    public final void onFailure(Call<SupportLinkResponse> call, Throwable t) {
    }

    @Override
    public final void onClick(View v) {
        // Covers a tap before the reply has arrived, a failed call, and an empty link.
        if (supportLink == null || supportLink.isEmpty()) {
            Toast.makeText(this, "Support is not available right now", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(supportLink)));
    }
}
