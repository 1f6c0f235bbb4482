/*
 * Checks the signed-in screens fed by the stub backend: the home screen's greeting, fetched
 * balance, recent transactions, navigation buttons and wallet tab. It also covers the markets list
 * and the extras its entries pass on, the toast when there is no session, the pending member's
 * support link, the Mumbai and Delhi results lists, and the toolbar's up arrow. Tests sign in
 * through TestSupport so screens find a stored token, then wait on the looper for their
 * asynchronous loads.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.app.R;
import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiGamesActivity;
import com.belnenia.app.ui.games.GamesActivity;
import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.pending.PendingDashboardActivity;
import com.belnenia.app.ui.profile.ProfileActivity;
import com.belnenia.app.ui.result.DelhiResultActivity;
import com.belnenia.app.ui.result.MumbaiResultActivity;
import com.belnenia.app.ui.wallet.AddFundActivity;
import com.belnenia.app.ui.wallet.AddFundUtrActivity;
import com.belnenia.app.ui.wallet.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import panna.PannaViewHolder;
import prefs.PrefsHelper;

public class HomeTest extends TestSupport {

    @Test
    public void homeShowsNameAndFetchedBalanceOpensEveryScreenAndTheWalletTab() {
        signIn("9876543210", "secret1");
        // Raising the server balance after sign-in shows that home displays and stores a freshly
        // fetched balance, not the one saved at login.
        server.member("9876543210").balance = 1500;
        // The controller is kept so that a new intent can later be delivered to the same running
        // activity.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class)).setup();
        HomeActivity home = c.get();
        // Three transaction rows mark that the home data load has finished, so the checks after it
        // see fetched values.
        waitUntil(() -> home.transactionsContainer.getChildCount() == 3);
        assertEquals("Welcome, Ravi Kumar", home.userNameText.getText().toString());
        assertTrue(home.balanceText.getText().toString().endsWith("1500"));
        assertEquals("1500", new PrefsHelper(home).getBalance());
        assertTrue(((TextView) home.transactionsContainer.getChildAt(0)).getText().toString().startsWith("Deposit  \u20b9500  Pending"));
        // ids and next are index-aligned. The first two both open GamesActivity and differ only in
        // their market_type extra.
        int[] ids = {R.id.btnMumbaiMarkets, R.id.btnDelhiMarkets, R.id.btnMumbaiResults, R.id.btnDelhiResults,
                R.id.btnAddFund, R.id.btnSubmitUtr, R.id.btnWithdraw, R.id.btnProfile};
        Class<?>[] next = {GamesActivity.class, GamesActivity.class, MumbaiResultActivity.class, DelhiResultActivity.class,
                AddFundActivity.class, AddFundUtrActivity.class, WithdrawActivity.class, ProfileActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(next[i].getName(), started.getComponent().getClassName());
            if (i < 2) assertEquals(i == 0 ? "mumbai" : "delhi", started.getStringExtra("market_type"));
        }
        home.findViewById(R.id.tabWallet).performClick();
        assertEquals(View.VISIBLE, home.walletSection.getVisibility());
        assertTrue(home.walletBalanceText.getText().toString().endsWith("1500"));
        home.findViewById(R.id.tabHome).performClick();
        assertEquals(View.GONE, home.walletSection.getVisibility());
        // newIntent delivers open_tab=wallet to the live activity, which switches sections without
        // being relaunched.
        c.newIntent(intent(HomeActivity.class).putExtra("open_tab", "wallet"));
        assertEquals(View.VISIBLE, home.walletSection.getVisibility());
        assertEquals(View.GONE, home.homeSection.getVisibility());
    }

    @Test
    public void marketsListOpenOnesLeadToTheirGamesAClosedOneSaysSo() {
        signIn("9876543210", "secret1");
        GamesActivity games = launch(GamesActivity.class, intent(GamesActivity.class).putExtra("market_type", "mumbai"));
        LinearLayout list = games.marketsContainer;
        // Three buttons mean the market fetch is done; their order follows the stub's market list.
        waitUntil(() -> list.getChildCount() == 3);
        assertTrue(((Button) list.getChildAt(0)).getText().toString().startsWith("Kalyan Morning  (Open)"));
        // The third market is closed, so the tap shows a toast and starts nothing.
        list.getChildAt(2).performClick();
        assertEquals("Main Bazar Night is closed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(games).getNextStartedActivity());
        list.getChildAt(1).performClick();
        Intent milan = shadowOf(games).getNextStartedActivity();
        assertEquals(MumbaiGamesActivity.class.getName(), milan.getComponent().getClassName());
        // The second market passes bettype_status 0 and the first passes 1. The first also carries
        // its id, name and five bid limits as given by the stub.
        assertEquals(0, milan.getIntExtra("bettype_status", -1));
        list.getChildAt(0).performClick();
        Intent kalyan = shadowOf(games).getNextStartedActivity();
        assertEquals(1, kalyan.getIntExtra("market_id", 0));
        assertEquals("Kalyan Morning", kalyan.getStringExtra("market_name"));
        String[] keys = {"bettype_status", "mumin_bid_all", "mumax_bid_ank", "mumax_bid_jodi", "mumax_bid_panna", "mumax_bid_sangam"};
        int[] values = {1, 10, 5000, 5000, 2000, 1000};
        for (int i = 0; i < keys.length; i++) assertEquals(values[i], kalyan.getIntExtra(keys[i], -1));
        GamesActivity delhi = launch(GamesActivity.class, intent(GamesActivity.class).putExtra("market_type", "delhi"));
        waitUntil(() -> delhi.marketsContainer.getChildCount() == 2);
        delhi.marketsContainer.getChildAt(0).performClick();
        Intent faridabad = shadowOf(delhi).getNextStartedActivity();
        assertEquals(DelhiGameSelectActivity.class.getName(), faridabad.getComponent().getClassName());
        assertEquals(11, faridabad.getIntExtra("market_id", 0));
        assertEquals("Faridabad", faridabad.getStringExtra("market_name"));
        delhi.findViewById(R.id.backButton).performClick();
        assertTrue(delhi.isFinishing());
    }

    @Test
    public void marketsWithoutASessionShowTheServersMessage() {
        // No signIn here, so no token is stored and the backend's refusal shows as a toast over an
        // empty list.
        GamesActivity games = launch(GamesActivity.class, intent(GamesActivity.class));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Session expired, please login again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, games.marketsContainer.getChildCount());
    }

    @Test
    public void pendingMemberIsToldToWaitAndReachesSupport() {
        signIn("9123456780", "pending1");
        PendingDashboardActivity pending = launch(PendingDashboardActivity.class, intent(PendingDashboardActivity.class));
        // supportLink is set once the pending screen's fetch answers; the support button then
        // opens it with ACTION_VIEW.
        waitUntil(() -> pending.supportLink != null);
        pending.findViewById(R.id.supportButton).performClick();
        Intent view = shadowOf(pending).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://wa.me/919000000001", view.getDataString());
    }

    /**
     * Asks the adapter to create and bind a holder for every position, so all rows are read
     * without relying on the list's own layout. Panna rows read as label=value; any other row must
     * be a plain TextView, such as a date header.
     */
    private static String[] rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        String[] out = new String[adapter.getItemCount()];
        for (int i = 0; i < out.length; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out[i] = holder instanceof PannaViewHolder ? ((PannaViewHolder) holder).labelView.getText() + "=" + ((PannaViewHolder) holder).valueView.getText()
                    : ((TextView) holder.itemView).getText().toString();
        }
        return out;
    }

    @Test
    public void resultsListDeclaredPannasByDateUnderTheTitle() {
        MumbaiResultActivity mumbai = launch(MumbaiResultActivity.class, intent(MumbaiResultActivity.class));
        waitUntil(() -> mumbai.resultsList.getAdapter() != null);
        assertEquals("Mumbai Results", mumbai.getSupportActionBar().getTitle());
        String[] m = rows(mumbai.resultsList);
        // Rows put a date header before that date's market=result rows. Only the first six of the
        // eleven Mumbai rows are compared.
        assertEquals("2026-12-15|Kalyan Morning=137-1|Main Bazar Night=290-10-578|2026-12-14|Kalyan Morning=236-14-167|Milan Day=148-3",
                String.join("|", java.util.Arrays.copyOf(m, 6)));
        assertEquals(11, m.length);
        DelhiResultActivity delhi = launch(DelhiResultActivity.class, intent(DelhiResultActivity.class));
        waitUntil(() -> delhi.resultsList.getAdapter() != null);
        assertEquals("Delhi Results", delhi.getSupportActionBar().getTitle());
        // Delhi rows give one two-digit result per market under each date.
        assertEquals("2026-12-15|Desawar=61|2026-12-14|Faridabad=07|Desawar=39|2026-12-13|Faridabad=45|Desawar=82",
                String.join("|", rows(delhi.resultsList)));
    }

    @Test
    public void toolbarUpArrowGoesBack() {
        DelhiResultActivity delhi = launch(DelhiResultActivity.class, intent(DelhiResultActivity.class));
        Toolbar toolbar = delhi.findViewById(R.id.toolbar);
        View up = null;
        // The up arrow is the toolbar's ImageButton child; the loop keeps the last one found.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) up = toolbar.getChildAt(i);
        assertNotNull(up);
        up.performClick();
        assertTrue(delhi.isFinishing());
    }
}
