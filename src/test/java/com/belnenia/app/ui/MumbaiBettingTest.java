/*
 * Drives the Mumbai market game screens under Robolectric against the stub backend, with member M
 * signed in before every test. Each test launches MumbaiGamesActivity with the extras built by
 * market(), taps one grid tile and follows every activity it starts until the last one, which is
 * the game screen under test. Bets are then entered and sent with send(), which waits for the
 * request to finish, or with says(), which expects a toast that refuses the bet locally. placed()
 * then compares the bets the server booked and the member's balance. Tests that send nothing
 * expect a balance of 1000.
 */
package com.belnenia.app.ui;

import static com.belnenia.app.ui.betting.mumbai.MumbaiGamesActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenia.app.R;
import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.betting.mumbai.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;

public class MumbaiBettingTest extends TestSupport {
    /**
     * Mobile number of the member who is signed in before each test; placed() reads this member's
     * balance from the server.
     */
    static final String M = "9876543210";
    /**
     * Start of the range message; each test appends the maximum for its game type, such as 5000
     * for ank and jodi or 2000 for panna.
     */
    static final String RANGE = "Bet amount must be between ₹10 and ₹";
    /**
     * Extra names in the same order as the values array in market(); the games grid is expected to
     * pass all six on unchanged.
     */
    static final String[] KEYS = {"bettype_status", "mumin_bid_all", "mumax_bid_ank", "mumax_bid_jodi", "mumax_bid_panna", "mumax_bid_sangam"};

    /**
     * Signs in before each test so every launched screen has a session and the stub server knows
     * the member.
     */
    @Before public void member() { signIn(M, "secret1"); }

    /** The extras the markets list sends for seed market 1 (open) or 2 (close only). */
    static Intent market(int id) {
        // Only ids 1 and 2 are used: 1 names the open market and every other id names the
        // close-only one.
        Intent i = intent(MumbaiGamesActivity.class).putExtra("market_id", id).putExtra("market_name", id == 1 ? "Kalyan Morning" : "Milan Day");
        // For id 1 this gives {1, 10, 5000, 5000, 2000, 1000} and for id 2 {0, 10, 5000, 4000,
        // 2000, 1000}. The first value switches open betting on or off, and the later ones become
        // the maximums seen in the RANGE messages.
        int[] v = {2 - id, 10, 5000, 6000 - 1000 * id, 2000, 1000};
        for (int k = 0; k < 6; k++) i.putExtra(KEYS[k], v[k]);
        return i;
    }

    /**
     * Scrolls first so the RecyclerView binds a holder for position t, then waits because the
     * holder only exists after a layout pass.
     */
    static View tile(RecyclerView rv, int t) {
        rv.scrollToPosition(t);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(t) != null);
        return rv.findViewHolderForAdapterPosition(t).itemView;
    }

    /** Taps tile t of the market's grid and follows the screens it starts (gateways included). */
    static <T extends Activity> T open(int id, int t) {
        Activity a = launch(MumbaiGamesActivity.class, market(id));
        tile(a.findViewById(R.id.gamesRecyclerView), t).performClick();
        // Drains started intents one at a time and launches each one, so gateway screens that
        // forward to another screen are followed. The loop stops at the first screen that starts
        // nothing. A screen that finishes at once, as on the close-only market, is still returned.
        for (Intent next; (next = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Launches the class named in the intent's component. An intent without an explicit
            // component would throw here.
            try { a = launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next); }
            catch (ClassNotFoundException e) { throw new AssertionError(e); }
        }
        // The cast is unchecked, so a caller expecting the wrong screen type fails with
        // ClassCastException at its assignment.
        return (T) a;
    }

    /**
     * The panna inputs are built only after the panna list loads, so this waits until exactly n
     * inputs exist before handing the screen back.
     */
    static MumbaiPannaActivity panna(int id, int t, int n) {
        MumbaiPannaActivity a = open(id, t);
        waitUntil(() -> a.pannaInputs.size() == n);
        return a;
    }

    /**
     * The submit button stays disabled while a request is in flight, so waiting for it to be
     * enabled again returns after the server has answered, whether it accepted or refused.
     */
    static void send(Button b) {
        b.performClick();
        waitUntil(b::isEnabled);
    }

    /**
     * For refusals found before any request: the toast must already be there when the click
     * returns, and the button must never have been disabled.
     */
    static void says(Button b, String toast) {
        b.performClick();
        assertEquals(toast, getTextOfLatestToast());
        assertTrue(b.isEnabled());
    }

    static String t(View v) { return ((TextView) v).getText().toString(); }

    /** The bets booked, sorted, as "game play number:amount", and the balance. */
    static void placed(long balance, String... bets) {
        List<String> out = new ArrayList<>();
        // Builds each entry as "game play number:amount", such as "Jodi Digit Open 05:10".
        for (stub.BackendServer.Bet b : server.bets()) out.add(b.gameName + " " + b.playType + " " + b.number + ":" + b.amount);
        Collections.sort(out);
        assertEquals(List.of(bets), out);
        assertEquals(balance, server.member(M).balance);
    }

    @Test
    public void gamesGridShowsTenTilesEachOpeningItsScreenWithTheMarket() {
        Activity g = launch(MumbaiGamesActivity.class, market(1));
        RecyclerView rv = g.findViewById(R.id.gamesRecyclerView);
        assertEquals(10, rv.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            View card = tile(rv, i);
            assertEquals(GAME_NAMES[i] + GAME_RANGES[i] + GAME_LABELS[i], t(card.findViewById(R.id.game_title))
                    + t(card.findViewById(R.id.game_subtitle)) + t(card.findViewById(R.id.game_label)));
            assertEquals(GAME_COLORS[i], ((GradientDrawable) card.findViewById(R.id.game_container).getBackground()).getColor().getDefaultColor());
            card.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own tile.
            Intent next = shadowOf(g).getNextStartedActivity();
            assertEquals(GAME_ACTIVITIES[i].getName(), next.getComponent().getClassName());
            assertEquals(GAME_TYPES[i] + "Kalyan Morning1", next.getStringExtra("game_type") + next.getStringExtra("market_name") + next.getIntExtra("market_id", 0));
            // The defaults -1 and -2 differ, so a missing extra fails the comparison instead of
            // matching by chance.
            for (String k : KEYS) assertEquals(market(1).getIntExtra(k, -1), next.getIntExtra(k, -2));
        }
    }

    @Test
    public void singleDigitBetIsPlacedAndTheFormCleared() {
        MumbaiSingleDigitActivity a = open(1, 0);
        assertTrue(a.openRadio.isChecked());
        a.digitInputs[3].setText("50");
        a.digitInputs[7].setText("20");
        assertEquals("Total: ₹70", t(a.totalText));
        send(a.submitButton);
        assertEquals("Bet placed successfully", getTextOfLatestToast());
        placed(930, "Single Digit Open 3:50", "Single Digit Open 7:20");
        assertEquals("₹930Total: ₹0", t(a.walletBalanceText) + t(a.totalText));
    }

    @Test
    public void jodiDigitBetIsPlaced() {
        MumbaiJodiDigitActivity a = open(1, 1);
        // The row label next to input 7 reads "07", so jodi input i stands for i written as two
        // digits.
        assertEquals("07", t(((LinearLayout) a.digitInputs[7].getParent()).getChildAt(0)));
        a.digitInputs[5].setText("10");
        a.digitInputs[42].setText("20");
        assertEquals("Total: ₹30", t(a.totalText));
        send(a.submitButton);
        // 10 + 20 = 30 is spent, leaving 970; jodi 5 is booked as "05".
        placed(970, "Jodi Digit Open 05:10", "Jodi Digit Open 42:20");
        assertEquals("₹970", t(a.walletBalanceText));
    }

    @Test
    public void pannaScreensListTheirPannasUnderDigitHeadersAndPlaceBets() {
        // Tiles 2, 3 and 4 are the single, double and triple panna screens, with 120, 90 and 10
        // pannas.
        int[] count = {120, 90, 10};
        String[][] pick = {{"190", "123"}, {"550", "112"}, {"000", "111"}};
        for (int k = 0; k < 3; k++) {
            MumbaiPannaActivity a = panna(1, 2 + k, count[k]);
            LinearLayout l = a.inputLayout;
            // Triple pannas sit in one 5-column grid. The other two screens alternate a header
            // TextView and a GridLayout, ten pairs in header order 1 to 9 and then 0.
            if (k == 2) assertEquals(5, ((GridLayout) l.getChildAt(0)).getColumnCount());
            else for (int g = 0; g < 10; g++) {
                assertEquals(String.valueOf((g + 1) % 10), t(l.getChildAt(2 * g)));
                GridLayout grid = (GridLayout) l.getChildAt(2 * g + 1);
                // Each group holds a tenth of the pannas, for example 120 / 10 = 12 single pannas
                // under every header.
                assertEquals(count[k] / 10, grid.getChildCount());
                String p = t(((LinearLayout) grid.getChildAt(0)).getChildAt(0));
                // Adds the three character codes and subtracts 3 * '0' to get the digit sum. The
                // first panna in each group must have a digit sum that ends in the header digit.
                assertEquals((g + 1) % 10, (p.charAt(0) + p.charAt(1) + p.charAt(2) - 3 * '0') % 10);
            }
            a.pannaInputs.get(pick[k][0]).setText("25");
            a.pannaInputs.get(pick[k][1]).setText("15");
            assertEquals("₹40", t(a.totalText));
            send(a.submitButton);
            // The form is cleared after a successful send; each round spends 25 + 15 = 40.
            assertEquals("", t(a.pannaInputs.get(pick[k][0])));
        }
        // Three rounds of 40 leave 1000 - 120 = 880.
        placed(880, "Double Panna Open 112:15", "Double Panna Open 550:25", "Single Panna Open 123:15",
                "Single Panna Open 190:25", "Triple Panna Open 000:25", "Triple Panna Open 111:15");
    }

    @Test
    public void motorBetsEveryPannaMadeOfTheDigits() {
        // Tile 7 is the combined motor game. It needs all three panna lists loaded, 120 + 90 + 10
        // = 220, before digits can be expanded.
        MumbaiSpDpTpActivity a = open(1, 7);
        waitUntil(() -> a.pannas.get(0).size() + a.pannas.get(1).size() + a.pannas.get(2).size() == 220);
        a.digitsInput.setText("12");
        a.amountInput.setText("10");
        // Digits "12" form 111, 112, 122 and 222, so 4 pannas at 10 each cost 40.
        assertEquals("4 pannasTotal: ₹40", t(a.countText) + t(a.totalText));
        send(a.submitButton);
        placed(960, "SP/DP/TP Motor Open 111:10", "SP/DP/TP Motor Open 112:10", "SP/DP/TP Motor Open 122:10", "SP/DP/TP Motor Open 222:10");
        // The expected string ends with the digits field's text, so this also checks that the
        // field was emptied.
        assertEquals("₹960", t(a.walletText) + t(a.digitsInput));
    }

    @Test
    public void halfSangamBetsInOpenAndCloseMode() {
        MumbaiHalfSangamActivity a = open(1, 8);
        // Both panna pickers are filled from the same 220 pannas, hence 440 adapter entries in
        // total.
        waitUntil(() -> a.openPannas.size() == 220);
        assertEquals(440, a.openInput.getAdapter().getCount() + a.closeInput.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.openLayout.getVisibility());
        // In open mode the bet is an open digit from the spinner plus a panna, booked as
        // "digit-panna", for example "4-123".
        a.openSpinner.setSelection(4);
        a.openInput.setText("123");
        a.amountInput.setText("50");
        assertEquals("₹ 50", t(a.sangamError));
        send(a.submitButton);
        a.openInput.setText("12");
        a.closeRadio.performClick();
        // The expected value includes the open input's text, so it matches only if switching to
        // close mode also emptied the open panna field.
        assertEquals(View.GONE + "" + View.VISIBLE + t(a.openInput), a.openLayout.getVisibility() + "" + a.closeLayout.getVisibility());
        a.closeInput.setText("190");
        a.closeSpinner.setSelection(7);
        a.amountInput.setText("60");
        send(a.submitButton);
        // Close mode books "panna-digit", for example "190-7"; 50 + 60 = 110 leaves 890.
        placed(890, "Half Sangam Close 190-7:60", "Half Sangam Open 4-123:50");
    }

    @Test
    public void fullSangamBetIsPlaced() {
        MumbaiFullSangamActivity a = open(1, 9);
        // Both lists must be loaded, 220 each, before panna entries can be checked.
        waitUntil(() -> a.openPannas.size() + a.closePannas.size() == 440);
        assertEquals(440, a.openPannaInput.getAdapter().getCount() + a.closePannaInput.getAdapter().getCount());
        a.openPannaInput.setText("123");
        a.closePannaInput.setText("456");
        a.amountInput.setText("100");
        assertEquals("₹ 100", t(a.sangamError));
        send(a.submitButton);
        // A full sangam is booked as "open-close" under the play type Close, and 100 leaves 900.
        placed(900, "Full Sangam Close 123-456:100");
        assertEquals("", t(a.openPannaInput) + t(a.amountInput));
    }

    @Test
    public void amountsOutsideTheMarketLimitsOrEmptyFormsSendNothing() {
        MumbaiSingleDigitActivity s = open(1, 0);
        says(s.submitButton, "Enter at least one amount");
        // 9 is below the minimum of 10, so the message still ends with this game's maximum, 5000.
        s.digitInputs[1].setText("9");
        says(s.submitButton, RANGE + "5000");
        // Twenty nines exceed Long.MAX_VALUE, and the screen answers with a parse message instead
        // of the range message.
        s.digitInputs[1].setText("99999999999999999999");
        says(s.submitButton, "Invalid amount");
        MumbaiJodiDigitActivity j = open(1, 1);
        j.digitInputs[1].setText("5001");
        says(j.submitButton, RANGE + "5000");
        j.digitInputs[1].setText("99999999999999999999");
        says(j.submitButton, "Invalid amount");
        MumbaiPannaActivity p = panna(1, 2, 120);
        p.pannaInputs.get("123").setText("2001");
        says(p.submitButton, RANGE + "2000");
        p.pannaInputs.get("123").setText("99999999999999999999");
        says(p.submitButton, "Invalid amount");
        // Tile 5 is the single panna motor. Amount presence, then the amount range, are checked
        // before the digits, so the range message appears even while "12" still makes no panna.
        MumbaiSpDpTpActivity m = open(1, 5);
        says(m.submitButton, "Enter amount");
        m.amountInput.setText("10");
        // Two distinct digits cannot form any single panna, so the motor expansion is empty.
        m.digitsInput.setText("12");
        says(m.submitButton, "Enter digits that make at least one panna");
        m.amountInput.setText("2001");
        says(m.submitButton, RANGE + "2000");
        MumbaiHalfSangamActivity h = open(1, 8);
        says(h.submitButton, "Enter amount");
        h.amountInput.setText("1001");
        says(h.submitButton, RANGE + "1000");
        h.amountInput.setText("10");
        // With the amount valid, the next refusal is about the panna field, even though open mode
        // is selected.
        says(h.submitButton, "Enter Close Panna (3 digits)");
        MumbaiFullSangamActivity f = open(1, 9);
        // On full sangam both pannas are checked before the amount.
        says(f.submitButton, "Enter Open Panna (3 digits)");
        f.openPannaInput.setText("123");
        says(f.submitButton, "Enter Close Panna (3 digits)");
        f.closePannaInput.setText("456");
        f.amountInput.setText("1001");
        says(f.submitButton, RANGE + "1000");
        placed(1000);
    }

    @Test
    public void wrongPannasAreFlaggedAndRefused() {
        MumbaiFullSangamActivity f = open(1, 9);
        // The error flags compare entries against the loaded panna lists, so the test waits until
        // those lists exist.
        waitUntil(() -> !f.openPannas.isEmpty());
        // "121" is not among the loaded pannas, and the error is shown as soon as the text
        // changes, before any submit.
        f.openPannaInput.setText("121");
        assertEquals(View.VISIBLE, f.openPannaError.getVisibility());
        says(f.submitButton, "Wrong Open Panna! Enter a valid 3-digit panna.");
        f.openPannaInput.setText("112");
        f.closePannaInput.setText("210");
        // Correcting the open panna hides its error, while the close field shows its own.
        assertEquals(View.GONE + "" + View.VISIBLE, f.openPannaError.getVisibility() + "" + f.closePannaError.getVisibility());
        says(f.submitButton, "Wrong Close Panna! Enter a valid 3-digit panna.");
        MumbaiHalfSangamActivity h = open(1, 8);
        waitUntil(() -> !h.openPannas.isEmpty());
        h.amountInput.setText("10");
        h.openInput.setText("321");
        assertEquals(View.VISIBLE, h.openError.getVisibility());
        says(h.submitButton, "Wrong Panna! Enter a valid 3-digit panna.");
        // Switching to close mode hides the open error, and the close field is checked against the
        // same list.
        h.closeRadio.performClick();
        h.closeInput.setText("321");
        assertEquals(View.GONE + "" + View.VISIBLE, h.openError.getVisibility() + "" + h.closeError.getVisibility());
        says(h.submitButton, "Wrong Panna! Enter a valid 3-digit panna.");
        placed(1000);
    }

    @Test
    public void closeOnlyMarketTakesCloseBetsAndShutsOpenOnlyGames() {
        // On the close-only market, tiles 1, 8 and 9 finish at once with a toast naming the game.
        for (int i : new int[]{1, 8, 9}) {
            assertTrue(open(2, i).isFinishing());
            assertEquals(GAME_NAMES[i] + " is only available during Open time!", getTextOfLatestToast());
        }
        MumbaiSingleDigitActivity s = open(2, 0);
        MumbaiPannaActivity p = panna(2, 3, 90);
        MumbaiSpDpTpActivity m = open(2, 5);
        // The remaining screens hide their Open choice, so every bet below is booked as Close.
        for (View r : new View[]{s.openRadio, p.openRadio, m.openRadio}) assertEquals(View.GONE, r.getVisibility());
        s.digitInputs[4].setText("10");
        send(s.submitButton);
        p.pannaInputs.get("112").setText("10");
        send(p.submitButton);
        // Tile 5 is the single panna motor, which needs the first list of 120 pannas; "123" makes
        // only the panna 123.
        waitUntil(() -> m.pannas.get(0).size() == 120);
        m.digitsInput.setText("123");
        m.amountInput.setText("10");
        send(m.submitButton);
        // 3 × 10 = 30 is spent, leaving 970.
        placed(970, "Double Panna Close 112:10", "SP Motor Close 123:10", "Single Digit Close 4:10");
    }

    @Test
    public void aSecondTapInFlightSendsNothingAndARefusedBetFreesTheForm() {
        MumbaiSingleDigitActivity s = open(1, 0);
        s.digitInputs[1].setText("300");
        s.submitButton.performClick();
        // The button shows "Submitting…" while the first request is in flight. The click inside
        // send() arrives during that time and must book nothing.
        assertEquals("Submitting…", t(s.submitButton));
        send(s.submitButton);
        // The server balance is lowered behind the screen's back, so the screen still shows ₹700
        // from the first bet.
        server.member(M).balance = 100;
        s.digitInputs[1].setText("300");
        send(s.submitButton);
        assertEquals("Insufficient balance", getTextOfLatestToast());
        // A refused bet keeps the entered amount, restores the button label and leaves the shown
        // balance as it was.
        assertEquals("300Submit Bet₹700", t(s.digitInputs[1]) + t(s.submitButton) + t(s.walletBalanceText));
        placed(100, "Single Digit Open 1:300");
        MumbaiSpDpTpActivity m = open(1, 6);
        // Tile 6 is the double panna motor, which uses the list of 90; digits 12 give 112 and 122.
        waitUntil(() -> m.pannas.get(1).size() == 90);
        m.digitsInput.setText("12");
        m.amountInput.setText("10");
        // A click followed at once by another inside send() still books only the two pannas, and
        // 100 - 20 = 80.
        m.submitButton.performClick();
        send(m.submitButton);
        placed(80, "DP Motor Open 112:10", "DP Motor Open 122:10", "Single Digit Open 1:300");
    }
}
