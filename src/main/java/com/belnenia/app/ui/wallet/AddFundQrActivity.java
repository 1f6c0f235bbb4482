/*
 * Shows a payment QR code for the amount passed in the "amount" extra. fetchQrCode requests the
 * payment details, BetResponseCallback 19 handles the reply, and a swipe refresh repeats the
 * request through RetryCallback 4. The save, pay and back buttons are handled by QrClickListener
 * codes 0 to 2. When a UPI app replies on request code 1010, onActivityResult submits the deposit
 * just as the add-fund screen does, using transactionId when the reply has no txnId.
 */
package com.belnenia.app.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiClient;

import base.BaseActivity;

import callback.BetResponseCallback;
import callback.DepositCallback;

import com.belnenia.app.R;
import com.belnenia.app.ui.home.HomeActivity;
import com.google.gson.JsonObject;

import prefs.PrefsHelper;

import refresh.RetryCallback;

import util.FormUtils;

import walletactions.QrClickListener;

public class AddFundQrActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    private static final int UPI_REQUEST_CODE = 1010;

    public SwipeRefreshLayout refreshLayout;
    public ImageView qrImage;
    public ProgressBar loadingBar;
    public TextView payeeView;
    public TextView amountView;
    public Button saveButton;
    public Button payButton;
    public Button backButton;
    public LinearLayout detailsLayout;

    public PrefsHelper sessionManager;
    /**
     * Null when the extra is missing. The display then shows "0", but fetchQrCode and the deposit
     * request still receive the null value.
     */
    public String amount;
    public String merchantUpiId = "";
    /**
     * Starts empty and is not assigned in this class, so it is what becomes the UTR when the reply
     * lacks a txnId, unless other code has stored a reference.
     */
    public String transactionId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_add_funds_qr);
        sessionManager = new PrefsHelper(this);
        amount = getIntent().getStringExtra("amount");
        setupToolbar("Payment QR Code");

        loadingBar = findViewById(R.id.add_fund_qr_progress);
        qrImage = findViewById(R.id.ivQrCode);
        payeeView = findViewById(R.id.tvPayeeName);
        amountView = findViewById(R.id.tvAmountValue);
        backButton = findViewById(R.id.btnBackHome);
        saveButton = findViewById(R.id.btnSaveQr);
        payButton = findViewById(R.id.btnPayWithUpiApps);
        detailsLayout = findViewById(R.id.llPaymentDetails);

        refreshLayout = findViewById(R.id.qr_swipe_refresh);
        // Swipe-to-refresh is optional in the layout; when present, a pull runs RetryCallback with
        // code 4.
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.primary);
            refreshLayout.setOnRefreshListener(new RetryCallback(4, this));
        }

        amountView.setText("₹ " + (amount != null ? amount : "0"));

        fetchQrCode();

        saveButton.setOnClickListener(new QrClickListener(this, 0));
        payButton.setOnClickListener(new QrClickListener(this, 1));
        backButton.setOnClickListener(new QrClickListener(this, 2));
    }

    public final void fetchQrCode() {
        JsonObject params = new JsonObject();
        // Unlike the add-fund settings request, this one sends the real amount.
        params.addProperty("amount", amount);
        params.addProperty("member_id", Integer.valueOf(sessionManager.getMemberId()));
        enqueueCall(ApiClient.getService().fetchPaymentDetails(params), new BetResponseCallback(19, this));
    }

    /**
     * Parses the UPI reply as '&'-separated key=value pairs, matching the key without regard to
     * case and cutting at the first '='. For "Status=FAILURE&txnId=" and key "txnId" it returns an
     * empty string. Null comes back when the reply is null or has no such key.
     */
    public static String getResponseParam(String response, String key) {
        if (response == null) return null;
        for (String param : response.split("&")) {
            int idx = param.indexOf('=');
            if (idx > 0 && param.substring(0, idx).equalsIgnoreCase(key)) {
                return param.substring(idx + 1);
            }
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPI_REQUEST_CODE) return;
        // A null intent leaves the status null, so the flow ends with "Payment cancelled".
        String response = data != null ? data.getStringExtra("response") : null;
        String status = getResponseParam(response, "Status");
        String upiTxnId = getResponseParam(response, "txnId");
        if ("SUCCESS".equalsIgnoreCase(status)) {
            String utr = (upiTxnId != null && !upiTxnId.isEmpty()) ? upiTxnId : transactionId;
            JsonObject req = new JsonObject();
            FormUtils.addMemberId(sessionManager, req, "member_id");
            req.addProperty("auth_token", sessionManager.getAuthToken());
            req.addProperty("amount", amount);
            req.addProperty("utr", utr);
            // The pay button is disabled before the deposit is sent and is not re-enabled in this
            // class.
            if (payButton != null) payButton.setEnabled(false);
            // DepositCallback gets code 8 and the UTR used in the request.
            enqueueCall(ApiClient.getService().submitDeposit(req), new DepositCallback(this, 8, utr));
        } else if ("SUBMITTED".equalsIgnoreCase(status)) {
            Toast.makeText(this, "Payment submitted, please wait...", Toast.LENGTH_LONG).show();
            // A submitted payment sends no deposit request here; the screen only returns to the
            // wallet.
            returnToWallet();
        } else {
            String errMsg = status != null ? "Payment failed: " + status : "Payment cancelled";
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
            returnToWallet();
        }
    }

    public final void returnToWallet() {
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward with the wallet tab
        // requested, and finish removes this screen.
        Intent intent = new Intent(AddFundQrActivity.this, HomeActivity.class);
        intent.putExtra("open_tab", "wallet");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
