/*
 * Holds a home section and a wallet section on one screen and switches between them through
 * showTab. The switch is driven by the open_tab extra on the starting intent, on a new intent or
 * on a tab tap. Every resume shows the balance cached in PrefsHelper at once, then asks the server
 * for the wallet. A successful reply saves the new balance, redraws both balance texts and
 * rebuilds the transaction list. The other buttons only start the screen they name.
 */
package com.belnenia.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import base.BaseActivity;

import com.belnenia.app.R;
import com.belnenia.app.model.WalletResponse;
import com.belnenia.app.ui.games.GamesActivity;
import com.belnenia.app.ui.profile.ProfileActivity;
import com.belnenia.app.ui.result.DelhiResultActivity;
import com.belnenia.app.ui.result.MumbaiResultActivity;
import com.belnenia.app.ui.wallet.AddFundActivity;
import com.belnenia.app.ui.wallet.AddFundUtrActivity;
import com.belnenia.app.ui.wallet.WithdrawActivity;
import com.google.gson.JsonObject;

import prefs.PrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.FormUtils;

/** The hub an active member lands on: name, balance and a way to every screen; its wallet tab lists the transactions. */
public class HomeActivity extends BaseActivity implements View.OnClickListener, Callback<WalletResponse> {
    public PrefsHelper session;
    public TextView userNameText, balanceText, walletBalanceText;
    public LinearLayout homeSection, walletSection, transactionsContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        session = new PrefsHelper(this);
        userNameText = findViewById(R.id.userNameText);
        balanceText = findViewById(R.id.balanceText);
        walletBalanceText = findViewById(R.id.walletBalanceText);
        homeSection = findViewById(R.id.homeSection);
        walletSection = findViewById(R.id.walletSection);
        transactionsContainer = findViewById(R.id.transactionsContainer);
        // Every id here must exist in activity_home; otherwise findViewById returns null and
        // setting the listener throws.
        int[] buttons = {R.id.btnMumbaiMarkets, R.id.btnDelhiMarkets, R.id.btnMumbaiResults, R.id.btnDelhiResults,
                R.id.btnAddFund, R.id.btnSubmitUtr, R.id.btnWithdraw, R.id.btnProfile, R.id.tabHome, R.id.tabWallet};
        for (int id : buttons) findViewById(id).setOnClickListener(this);
        userNameText.setText("Welcome, " + session.getUserName());
        showTab(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras rather than those the activity
        // was first started with.
        setIntent(intent);
        showTab(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The cached balance shows before the network call, so the screen never waits on it; the
        // reply then overwrites it.
        showBalance();
        JsonObject body = new JsonObject();
        FormUtils.addMemberId(session, body, "member_id");
        body.addProperty("auth_token", session.getAuthToken());
        enqueueCall(ApiClient.getService().fetchWallet(body), this);
    }

    public final void showTab(Intent intent) {
        // Only "wallet" selects the wallet section; "home", any other value or a missing extra
        // shows home.
        boolean wallet = "wallet".equals(intent.getStringExtra("open_tab"));
        homeSection.setVisibility(wallet ? View.GONE : View.VISIBLE);
        walletSection.setVisibility(wallet ? View.VISIBLE : View.GONE);
    }

    private void showBalance() {
        balanceText.setText("Balance: \u20b9" + session.getBalance());
        walletBalanceText.setText("Wallet balance: \u20b9" + session.getBalance());
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        Class<?> next;
        if (id == R.id.tabHome || id == R.id.tabWallet) {
            // A bare intent is built only to reuse showTab; the activity's own intent is left
            // unchanged.
            showTab(new Intent().putExtra("open_tab", id == R.id.tabWallet ? "wallet" : "home"));
            return;
        } else if (id == R.id.btnMumbaiMarkets || id == R.id.btnDelhiMarkets) {
            startActivity(new Intent(this, GamesActivity.class)
                    .putExtra("market_type", id == R.id.btnMumbaiMarkets ? "mumbai" : "delhi"));
            return;
        } else if (id == R.id.btnMumbaiResults) next = MumbaiResultActivity.class;
        else if (id == R.id.btnDelhiResults) next = DelhiResultActivity.class;
        else if (id == R.id.btnAddFund) next = AddFundActivity.class;
        else if (id == R.id.btnSubmitUtr) next = AddFundUtrActivity.class;
        else if (id == R.id.btnWithdraw) next = WithdrawActivity.class;
        else next = ProfileActivity.class;
        // Any registered id not matched above, which here is only btnProfile, falls through to
        // ProfileActivity.
        startActivity(new Intent(this, next));
    }

    @Override
    public final void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
        WalletResponse wallet = response.body();
        // A closed screen, an empty body or any status other than "success" leaves the cached
        // balance and the current rows as they are.
        if (isDestroyed() || wallet == null || !"success".equalsIgnoreCase(wallet.status)) return;
        // Saving to PrefsHelper lets other screens that show session.getBalance(), such as the
        // betting screens, see the new balance.
        session.saveBalance(wallet.wallet);
        showBalance();
        // Rows are cleared before the null check, so a success reply without transactions empties
        // the list.
        transactionsContainer.removeAllViews();
        if (wallet.transactions == null) return;
        for (WalletResponse.Transaction t : wallet.transactions) {
            TextView row = new TextView(this);
            row.setPadding(0, 12, 0, 12);
            row.setText(t.transactionType + "  \u20b9" + t.transactionAmount + "  " + t.status + "\n" + t.transactionUpdateDate);
            transactionsContainer.addView(row);
        }
    }

    /**
     * Failures are ignored; the cached balance and any earlier rows stay on screen.
     */
    @Override
    public final void onFailure(Call<WalletResponse> call, Throwable t) {
    }
}
