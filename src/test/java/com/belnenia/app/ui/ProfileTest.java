/*
 * Covers the profile area against the stub backend. profile() opens ProfileActivity from the home
 * screen and waits for the fetched data, and the cards on it start the bank, UPI and password
 * screens. Each form is checked for the order of its local refusals, a successful save that locks
 * the form, and a server failure that frees the form again. Tests sign in first because the
 * screens read the session and the server keys members by mobile number.
 */
package com.belnenia.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnenia.app.R;
import com.belnenia.app.TestSupport;
import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.profile.*;
import com.google.gson.JsonObject;

import org.junit.Test;

import api.ApiClient;
import prefs.PrefsHelper;

public class ProfileTest extends TestSupport {

    /**
     * ProfileActivity shows session values at once and fills profileData from a request, so this
     * waits for that request before returning.
     */
    private static ProfileActivity profile() {
        HomeActivity home = launch(HomeActivity.class, intent(HomeActivity.class));
        home.findViewById(R.id.btnProfile).performClick();
        ProfileActivity p = launch(ProfileActivity.class, shadowOf(home).getNextStartedActivity());
        waitUntil(() -> p.profileData != null);
        return p;
    }

    /**
     * Returns the intent started by the click, or null if nothing was started.
     */
    private static Intent open(Activity a, int view) {
        a.findViewById(view).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Activity a, int view) {
        return open(a, view).getComponent().getClassName();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * Sets only as many fields as values are given; fields beyond that keep their text.
     */
    private static void fill(TextView[] fields, String... values) {
        for (int i = 0; i < values.length; i++) fields[i].setText(values[i]);
    }

    /**
     * Waits for this exact toast, because the server's answer arrives after the click returns.
     */
    private static void submit(TextView button, String toast) {
        button.performClick();
        waitUntil(() -> toast.equals(getTextOfLatestToast()));
    }

    @Test
    public void profileShowsSessionThenFetchedDataAndCardsOpenTheirScreens() {
        signIn("9988776655", "anita123");
        // Changed on the server before the screen opens, so name and balance must come from the
        // fetch, not the session.
        server.member("9988776655").name = "Anita S";
        server.member("9988776655").balance = 26000;
        ProfileActivity p = profile();
        assertEquals("3", text(p.memberIdView));
        assertEquals("anita@example.com", text(p.emailView));
        assertEquals("Anita S", text(p.nameView));
        assertEquals("Balance: \u20b926000", text(p.balanceView));
        // The bank card passes the member's saved details as extras.
        Intent bank = open(p, R.id.cardMyBankDetails);
        assertEquals(BankDetailsActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals("123456789012", bank.getStringExtra("account_no"));
        assertEquals("SBIN0001234", bank.getStringExtra("ifsc_code"));
        // The withdrawal log card opens the home screen with its wallet section showing.
        assertEquals(View.VISIBLE, launch(HomeActivity.class, open(p, R.id.cardWithdrawalLog)).walletSection.getVisibility());
        assertEquals(UpiDetailsActivity.class.getName(), target(p, R.id.cardMyUpiDetails));
        assertEquals(ChangePasswordActivity.class.getName(), target(p, R.id.cardChangePassword));
        assertEquals(BankDetailsActivity.class.getName(), target(p, R.id.logoutButton));
        assertEquals(UpiDetailsActivity.class.getName(), target(p, R.id.btnAddBank));
    }

    @Test
    public void newMemberSavesBankDetailsWhichThenStayLocked() {
        signIn("9876543210", "secret1");
        // This member has no saved bank details, so the form opens editable.
        BankDetailsActivity b = launch(BankDetailsActivity.class, open(profile(), R.id.cardMyBankDetails));
        assertTrue(b.accountNumberField.isEnabled());
        fill(new TextView[] {b.accountHolderField, b.accountNumberField, b.ifscField, b.bankNameField, b.branchNameField},
                "Ravi Kumar", "123456789", "HDFC0000123", "HDFC Bank", "Pune");
        submit(b.submitButton, "Bank details saved");
        assertFalse(b.accountNumberField.isEnabled() || b.submitButton.isEnabled());
        assertEquals("HDFC0000123", server.member("9876543210").ifscCode);
        // Launched without extras, so the locked state can only come from fetching the saved
        // details.
        BankDetailsActivity again = launch(BankDetailsActivity.class, intent(BankDetailsActivity.class));
        waitUntil(() -> again.fieldsLocked);
        assertEquals("123456789", text(again.accountNumberField));
        assertFalse(again.ifscField.isEnabled() || again.submitButton.isEnabled());
    }

    @Test
    public void savedBankDetailsFromExtrasLockTheForm() {
        signIn("9988776655", "anita123");
        BankDetailsActivity b = launch(BankDetailsActivity.class, open(profile(), R.id.cardMyBankDetails));
        // Saved details arriving as extras lock the form without any wait.
        assertEquals("Andheri West", text(b.branchNameField));
        assertFalse(b.accountHolderField.isEnabled() || b.submitButton.isEnabled());
    }

    @Test
    public void bankRulesRefuseBadInputAndAFailureFreesTheForm() {
        signIn("9876543210", "secret1");
        BankDetailsActivity b = launch(BankDetailsActivity.class, intent(BankDetailsActivity.class));
        // The branch field is left out, and the final submit still reaches the server with it
        // empty, so branch is optional.
        TextView[] f = {b.accountHolderField, b.accountNumberField, b.ifscField, b.bankNameField};
        // Each case starts from a valid set and breaks one field, so its message is the rule that
        // fails. Examples: an 8-digit account number, a fifth IFSC character other than 0, and a
        // digit in the name.
        String[][] cases = {
                {"Ravi", "123456789", "HDFC0000123", "", "Fill all required fields"},
                {"Ravi", "12345678", "HDFC0000123", "HDFC", "Invalid account number (9-18 digits only)"},
                {"Ravi", "123456789", "HDFC1000123", "HDFC", "Invalid IFSC code (eg: SBIN0001234)"},
                {"Ravi2", "123456789", "HDFC0000123", "HDFC", "Invalid name \u2014 only letters allowed"}};
        for (String[] c : cases) {
            fill(f, c[0], c[1], c[2], c[3]);
            b.submitButton.performClick();
            assertEquals(c[4], getTextOfLatestToast());
            assertFalse(b.detailsSaved);
        }
        // commit() writes synchronously, so the next request already carries the stale token.
        new PrefsHelper(b).preferences.edit().putString("auth_token", "stale").commit();
        // Restores the valid name from the last case, so only the token can make this save fail.
        f[0].setText("Ravi");
        submit(b.submitButton, "Session expired, please login again");
        // A server refusal re-enables the fields and the button and restores the button label.
        assertTrue(b.accountNumberField.isEnabled() && b.submitButton.isEnabled() && !b.detailsSaved);
        assertEquals("Save Bank Details", text(b.submitButton));
    }

    @Test
    public void upiDetailsSavedAreLockedAndANewMemberSavesTheirs() {
        signIn("9988776655", "anita123");
        UpiDetailsActivity saved = launch(UpiDetailsActivity.class, open(profile(), R.id.cardMyUpiDetails));
        waitUntil(() -> saved.fieldsLocked);
        assertEquals("9988776655", text(saved.phonePeField));
        assertFalse(saved.paytmField.isEnabled() || saved.submitButton.isEnabled());
        // Signing in as the other member switches the session, so the second screen starts empty
        // and editable.
        signIn("9876543210", "secret1");
        UpiDetailsActivity u = launch(UpiDetailsActivity.class, open(profile(), R.id.cardMyUpiDetails));
        u.paytmField.setText("9876543210");
        u.googlePayField.setText("ravi.k@okaxis");
        submit(u.submitButton, "UPI details saved");
        assertFalse(u.googlePayField.isEnabled() || u.submitButton.isEnabled());
        assertEquals("ravi.k@okaxis", server.member("9876543210").googlePayNo);
    }

    @Test
    public void upiRulesRefuseBadInput() {
        signIn("9876543210", "secret1");
        UpiDetailsActivity u = launch(UpiDetailsActivity.class, intent(UpiDetailsActivity.class));
        // Paytm comes first in each row and Google Pay second. "a@" plus 49 characters gives 51,
        // one over the limit. A 10-digit number that starts with 5 is refused, so the mobile rule
        // checks more than length.
        String[][] cases = {{"", "", "Enter at least one UPI / mobile number"},
                {"9876543210", "a@" + "b".repeat(49), "Google Pay: Too long (max 50 chars)"},
                {"ravi k@paytm", "", "Paytm: Invalid characters"},
                {"9876543210", "5876543210", "Google Pay: Enter 10-digit mobile or valid UPI ID (eg: number@paytm)"}};
        for (String[] c : cases) {
            u.paytmField.setText(c[0]);
            u.googlePayField.setText(c[1]);
            u.submitButton.performClick();
            assertEquals(c[2], getTextOfLatestToast());
            assertFalse(u.detailsSaved);
        }
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        signIn("9876543210", "secret1");
        ChangePasswordActivity c = launch(ChangePasswordActivity.class, open(profile(), R.id.cardChangePassword));
        fill(new TextView[] {c.oldPasswordField, c.newPasswordField, c.confirmPasswordField}, "wrong1", "newpass1", "newpass1");
        // The server refuses the old password; the screen stays open with saving cleared.
        submit(c.submitButton, "Old password is incorrect");
        assertTrue(c.submitButton.isEnabled() && !c.isSaving && !c.isFinishing());
        c.oldPasswordField.setText("secret1");
        submit(c.submitButton, "Password changed");
        assertTrue(c.isFinishing());
        // The new password is checked with a direct API login, not through the screen.
        assertEquals("success", login("newpass1"));
        assertEquals("failure", login("secret1"));
    }

    @Test
    public void passwordRulesRefuseBadInput() {
        signIn("9876543210", "secret1");
        ChangePasswordActivity c = launch(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
        // isSaving stays false in every case, which shows each refusal happens before any request.
        String[][] cases = {{"secret1", "", "abcdef", "Fill all fields"},
                {"secret1", "abcdef", "abcdeg", "Passwords do not match"},
                {"secret1", "abcde", "abcde", "Password must be at least 6 characters"}};
        TextView[] f = {c.oldPasswordField, c.newPasswordField, c.confirmPasswordField};
        for (String[] k : cases) {
            fill(f, k[0], k[1], k[2]);
            c.submitButton.performClick();
            assertEquals(k[3], getTextOfLatestToast());
            assertFalse(c.isSaving);
        }
    }

    /**
     * Calls the login endpoint synchronously with execute() for the fixed test member and returns
     * the status field of the reply, for example "success" or "failure".
     */
    private static String login(String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("member_mobile", "9876543210");
        body.addProperty("member_password", password);
        return ApiClient.getService().login(body).execute().body().status;
    }
}
