/*
 * Lets a member enter a deposit amount and pay either manually through AddFundQrActivity or
 * through a UPI app chosen from a bottom sheet. The payment mode and merchant UPI id come from
 * SharedPreferences and are refreshed from the server through BetResponseCallback 18 when the
 * cache is stale, and updatePaymentOptions turns them into visible buttons. submitAmount checks
 * the amount and branches. startUpiPayment launches the UPI intent for pendingAmount with a
 * generated reference. onActivityResult reads the app's reply and submits the deposit through
 * DepositCallback with the resulting UTR.
 */
package com.belnenia.app.ui.wallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import base.BaseActivity;
import app.ui.click.ClickDispatcher;

import callback.BetResponseCallback;
import callback.DepositCallback;

import com.belnenia.app.R;
import com.belnenia.app.ui.home.HomeActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import dialog.DismissableDialog;
import dialog.SheetStateCallback;

import handler.MultiViewCallback;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import listener.ValueClickListener;

import prefs.PrefsHelper;

import util.FormUtils;

import walletactions.AddFundClickListener;
import walletactions.PayOptionClickListener;
import walletactions.UpiParams;

public class AddFundActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * The same code is used to launch the UPI app and to recognise its reply; results for any
     * other request code are ignored.
     */
    private static final int UPI_MANUAL_REQUEST_CODE = 1010;

    public TextInputEditText amountField;
    public PrefsHelper sessionManager;

    /**
     * Inclusive bounds checked in submitAmount: 100 and 50000 pass, 99 and 50001 are rejected.
     * They are not changed in this class.
     */
    public int minAmount = 100;
    public int maxAmount = 50000;

    public Button upiPayButton;
    public Button manualPayButton;
    /**
     * While this is empty, updatePaymentOptions lowers "online" and "both" to manual.
     */
    public String merchantUpiId = "";
    /**
     * Only "auto", "online" and "both" are handled specially; any other value, including "manual",
     * shows only the manual button.
     */
    public String paymentMode = "manual";
    /**
     * Holds the reference generated by the latest UPI launch. It becomes the UTR when the app's
     * reply carries no txnId.
     */
    public String pendingUtr = "";
    /**
     * Set by submitAmount before the bottom sheet opens. It is used both in the UPI link and in
     * the deposit request.
     */
    public String pendingAmount = "";

    /**
     * Splits the reply on '&', cuts each piece at its first '=', and compares the key without
     * regard to case; the first match wins. For "txnId=AB1&Status=SUCCESS" and key "status" it
     * returns "SUCCESS". Pieces with no '=' or with an empty key are skipped. A null reply or no
     * match gives null, and "Status=" gives an empty string.
     */
    public static String getResponseParam(String response, String key) {
        if (response == null) return null;
        for (String param : response.split("&")) {
            int equalsIndex = param.indexOf('=');
            if (equalsIndex > 0) {
                String paramKey = param.substring(0, equalsIndex);
                if (paramKey.equalsIgnoreCase(key)) {
                    return param.substring(equalsIndex + 1);
                }
            }
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_add_funds);
        sessionManager = new PrefsHelper(this);
        setupToolbar("Add Fund");

        amountField = findViewById(R.id.amount_input);
        TextView appOwnerName = findViewById(R.id.tvAppOwnerNamePay);
        TextView appOwnerMobile = findViewById(R.id.tvAppOwnerMobilePay);
        ImageView qrCodeImage = findViewById(R.id.qrCodeImage);
        View paymentCard = findViewById(R.id.paymentCard);
        manualPayButton = findViewById(R.id.btn_manual_pay);
        upiPayButton = findViewById(R.id.btn_upi_pay);
        // Both buttons start hidden. They are shown here only when a cached mode exists; otherwise
        // they stay hidden within this method.
        manualPayButton.setVisibility(View.GONE);
        upiPayButton.setVisibility(View.GONE);

        // The mode and the merchant UPI id are read together from the same preferences, so the
        // buttons reflect the cached pair.
        String savedPaymentMode = ((SharedPreferences) sessionManager.preferences).getString("payment_mode_cached", "");
        if (!savedPaymentMode.isEmpty()) {
            paymentMode = savedPaymentMode;
            merchantUpiId = ((SharedPreferences) sessionManager.preferences).getString("merchant_upi_cached", "");
            updatePaymentOptions();
        }

        // A comma-separated list of quick amounts. Entries that are not integers become 0, which
        // later hides their button: "100, 250,x" gives [100, 250, 0]. A missing or empty list
        // falls back to four defaults.
        String cachedAmounts = ((SharedPreferences) sessionManager.preferences).getString("quick_amounts", "");
        int[] amounts;
        if (cachedAmounts != null && !cachedAmounts.isEmpty()) {
            String[] parts = cachedAmounts.split(",");
            amounts = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                try {
                    amounts[i] = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    amounts[i] = 0;
                }
            }
        } else {
            amounts = new int[]{100, 200, 500, 1000};
        }

        // Six buttons. A button is hidden when its index is past the end of the list or its amount
        // is not positive, so with the defaults the last two are hidden. Each visible button
        // passes its amount text to ValueClickListener with code 5.
        int[] buttonIds = {2131230819, 2131230821, 2131230824, 2131230820, 2131230822, 2131230823};
        for (int i = 0; i < 6; i++) {
            Button btn = findViewById(buttonIds[i]);
            if (btn != null) {
                if (i < amounts.length && amounts[i] > 0) {
                    String amountStr = String.valueOf(amounts[i]);
                    btn.setText(amountStr);
                    btn.setOnClickListener(new ValueClickListener(this, 5, amountStr));
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
        }

        // Owner details are fetched on every creation, and the callback receives the views it
        // fills.
        enqueueCall(ApiClient.getService().fetchOwnerDetails(),
                new MultiViewCallback(this, appOwnerName, qrCodeImage, appOwnerMobile, paymentCard, 1));
        // Reload the payment settings when nothing is cached or the cache is missing a timestamp or is a day old.
        long lastFetched;
        // lastFetched is read only when a mode is cached, because of short-circuiting. A fetch
        // made 25 hours ago gives 90,000,000 ms, which is at least 86,400,000, so the settings are
        // reloaded.
        if (savedPaymentMode.isEmpty()
                || (lastFetched = ((SharedPreferences) sessionManager.preferences).getLong("payment_timestamp", 0L)) <= 0L
                || System.currentTimeMillis() - lastFetched >= 86400000L) {
            JsonObject upiRequest = new JsonObject();
            // This request sends the amount "0" and the member id as a number, with no auth token.
            upiRequest.addProperty("amount", "0");
            upiRequest.addProperty("member_id", Integer.valueOf(sessionManager.getMemberId()));
            enqueueCall(ApiClient.getService().fetchPaymentDetails(upiRequest), new BetResponseCallback(18, this));
        }
        // AddFundClickListener code 0 handles the manual button and code 1 the UPI button.
        manualPayButton.setOnClickListener(new AddFundClickListener(this, 0));
        upiPayButton.setOnClickListener(new AddFundClickListener(this, 1));
    }

    public final void updatePaymentOptions() {
        // Returns without effect if either button is not yet bound.
        if (manualPayButton == null || upiPayButton == null) return;
        String appType = paymentMode;
        // For example, mode "both" with no merchant UPI id becomes "manual" and shows only the
        // manual button. "auto" is never lowered and shows both buttons even without an id.
        if (merchantUpiId.isEmpty() && (appType.equals("online") || appType.equals("both"))) {
            appType = "manual";
        }
        if (appType.equals("auto")) {
            upiPayButton.setVisibility(View.VISIBLE);
            manualPayButton.setVisibility(View.VISIBLE);
            return;
        }
        switch (appType) {
            case "online":
                upiPayButton.setVisibility(View.VISIBLE);
                manualPayButton.setVisibility(View.GONE);
                break;
            case "both":
                upiPayButton.setVisibility(View.VISIBLE);
                manualPayButton.setVisibility(View.VISIBLE);
                break;
            default:
                upiPayButton.setVisibility(View.GONE);
                manualPayButton.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    @SuppressWarnings("deprecation")
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPI_MANUAL_REQUEST_CODE) return;
        // When the app returns no data, the reply and the status are null, which leads to "Payment
        // cancelled".
        String response = data != null ? data.getStringExtra("response") : null;
        String status = getResponseParam(response, "Status");
        String upiTxnId = getResponseParam(response, "txnId");
        if ("SUCCESS".equalsIgnoreCase(status)) {
            // The txnId from the app's reply is preferred, and the locally generated reference is
            // used only when that is missing or empty.
            String utr = (upiTxnId != null && !upiTxnId.isEmpty()) ? upiTxnId : pendingUtr;
            JsonObject req = new JsonObject();
            FormUtils.addMemberId(sessionManager, req, "member_id");
            req.addProperty("auth_token", sessionManager.getAuthToken());
            req.addProperty("amount", pendingAmount);
            req.addProperty("utr", utr);
            // The UPI button is disabled before submitting to block a second tap; it is not
            // re-enabled in this class.
            if (upiPayButton != null) upiPayButton.setEnabled(false);
            enqueueCall(ApiClient.getService().submitDeposit(req), new DepositCallback(this, 7, utr));
        } else if ("SUBMITTED".equalsIgnoreCase(status)) {
            Toast.makeText(this, "Payment submitted, please wait...", Toast.LENGTH_LONG).show();
            returnToWallet();
        } else {
            // Any other status, such as a failure, is shown verbatim.
            String errMsg = status != null ? "Payment failed: " + status : "Payment cancelled";
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            returnToWallet();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and removes the screens above it,
     * while the "open_tab" extra asks for the wallet tab. finish closes this screen as well.
     */
    public final void returnToWallet() {
        Intent intent = new Intent(AddFundActivity.this, HomeActivity.class);
        intent.putExtra("open_tab", "wallet");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public final void startUpiPayment(String appPackage, String appLabel) {
        try {
            // The reference is "TXN" followed by the current milliseconds and a random number from
            // 0 to 999: milliseconds 12345 and random 42 give "TXN1234542".
            String txnId = "TXN" + System.currentTimeMillis() + (int) (Math.random() * 1000);
            pendingUtr = txnId;
            // Every variable part is URL-encoded as UTF-8, the currency is fixed to INR, and the
            // payee name and note come from UpiParams.
            String upiUrl = "upi://pay?pa=" + URLEncoder.encode(merchantUpiId, StandardCharsets.UTF_8)
                    + "&pn=" + UpiParams.encodedPayeeName(StandardCharsets.UTF_8)
                    + "&am=" + URLEncoder.encode(pendingAmount, StandardCharsets.UTF_8)
                    + "&cu=INR"
                    + "&tn=" + UpiParams.encodedNote(StandardCharsets.UTF_8)
                    + "&tr=" + URLEncoder.encode(txnId, StandardCharsets.UTF_8);
            Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(upiUrl));
            // setPackage limits the intent to the chosen app. If that app is missing, the inner
            // catch shows an install hint, and the outer catch covers any other failure while
            // building the link.
            upiIntent.setPackage(appPackage);
            try {
                startActivityForResult(upiIntent, UPI_MANUAL_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, appLabel + " app install karein", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    public final void submitAmount(boolean isOnline) {
        // The text is read only when the field has content; otherwise the amount is empty and a
        // toast asks for one.
        String amountStr = amountField.getText() != null ? FormUtils.readText(amountField) : "";
        if (amountStr.isEmpty()) {
            Toast.makeText(this, "Amount दर्ज करें", Toast.LENGTH_SHORT).show();
            return;
        }

        final long amount;
        try {
            // Only whole numbers parse, so "100.5" or "1,000" end at "Invalid amount".
            amount = Long.parseLong(amountStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid amount", Toast.LENGTH_SHORT).show();
            return;
        }

        if (amount < minAmount || amount > maxAmount) {
            Toast.makeText(this, "Amount ₹" + minAmount + " – ₹" + maxAmount + " के बीच होना चाहिए", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isOnline) {
            // The amount is stored as the member typed it, after validation, because the UPI link
            // and the deposit request both use this string.
            pendingAmount = amountStr;
            int dialogTheme = R.style.ThemeOverlay_App_BottomSheetDialog;
            TypedValue typedValue = new TypedValue();
            // A theme-level bottom sheet style, when the attribute resolves, overrides the default
            // overlay.
            if (getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
                dialogTheme = typedValue.resourceId;
            }
            DismissableDialog dialog = new DismissableDialog(this, dialogTheme);
            dialog.cancelable = true;
            dialog.canceledOnTouchOutside = true;
            dialog.sheetCallback = new SheetStateCallback(dialog);
            dialog.getDelegate().requestWindowFeature(1);

            TypedArray edgeToEdge = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130903458});
            dialog.edgeToEdgeEnabled = edgeToEdge.getBoolean(0, false);
            edgeToEdge.recycle();

            // The sheet is inflated with no parent; the dialog attaches it through setContentView.
            View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.deposit_bottom_sheet, null);
            dialog.setContentView(bottomSheetView);

            // Clear the sheet's default background so the inflated layout's own background shows.
            if (dialog.getWindow() != null) {
                // The material bottom sheet container is found by its library id inside the dialog
                // window.
                View bottomSheetInternal = dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
                bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
            }

            // The two pay options share PayOptionClickListener with codes 0 and 1 and receive the
            // dialog, while the close button goes through ClickDispatcher 12.
            bottomSheetView.findViewById(2131230898).setOnClickListener(new PayOptionClickListener(this, dialog, 0));

            bottomSheetView.findViewById(2131230906).setOnClickListener(new PayOptionClickListener(this, dialog, 1));

            bottomSheetView.findViewById(R.id.btn_dialog_close).setOnClickListener(new ClickDispatcher(12, dialog));

            dialog.show();
        } else {
            // The manual path passes the validated amount string under "amount", which
            // AddFundQrActivity reads.
            Intent intent = new Intent(AddFundActivity.this, AddFundQrActivity.class);
            intent.putExtra("amount", amountStr);
            startActivity(intent);
        }
    }
}
