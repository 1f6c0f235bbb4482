/*
 * Retrofit callback for a JSON answer about the payment owner, bound to one screen's views.
 * onResponse reads the body before checking the activity. It then either fills the name, mobile
 * and QR image and shows the card, or hides the card when owner_name is missing. onFailure also
 * hides the card.
 */
package handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ImageLoader;

/** Kind 1: the owner's payment details (name, mobile, QR) fill the payment card; without them the card hides. */
public final class MultiViewCallback implements Callback<JsonObject> {
    public final BaseActivity activity;
    public final TextView nameView;
    public final ImageView qrView;
    public final TextView mobileView;
    public final View card;
    public final int kind;

    public MultiViewCallback(BaseActivity activity, TextView nameView, ImageView qrView, TextView mobileView, View card, int kind) {
        this.activity = activity;
        this.nameView = nameView;
        this.qrView = qrView;
        this.mobileView = mobileView;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject owner = response.body();
        // Views of a destroyed activity must not be touched, so late answers are dropped.
        if (activity.isDestroyed()) return;
        // owner_name is the only required key; a non-2xx answer has a null body and lands here as
        // well.
        if (owner == null || !owner.has("owner_name")) {
            card.setVisibility(View.GONE);
            return;
        }
        nameView.setText(owner.get("owner_name").getAsString());
        // A missing mobile blanks the field instead of leaving an older value.
        mobileView.setText(owner.has("owner_mobile") ? owner.get("owner_mobile").getAsString() : "");
        // Without qr_url the image view keeps what it showed; with it the picture arrives later
        // through ImageLoader's background load.
        if (owner.has("qr_url")) ImageLoader.load(qrView, owner.get("qr_url").getAsString());
        card.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(Call<JsonObject> call, Throwable t) {
        // Same destroyed check as onResponse.
        if (!activity.isDestroyed()) card.setVisibility(View.GONE);
    }
}
