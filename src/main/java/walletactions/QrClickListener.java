package walletactions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.belnenia.app.ui.home.HomeActivity;
import com.belnenia.app.ui.wallet.AddFundQrActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** 0: saves the QR picture on the phone. 1: offers the phone's UPI apps to pay the amount. 2: back to Home. */
public final class QrClickListener implements View.OnClickListener {
    public final AddFundQrActivity activity;
    public final int kind;

    public QrClickListener(AddFundQrActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        AddFundQrActivity a = activity;
        if (kind == 2) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing home activity and drops the screens
            // above it.
            a.startActivity(new Intent(a, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            a.finish();
            return;
        }
        if (kind == 0) {
            Drawable drawable = a.qrImage.getDrawable();
            // A drawable that is not a BitmapDrawable, including null when nothing is set, means
            // there is no bitmap to save.
            if (!(drawable instanceof BitmapDrawable)) {
                Toast.makeText(a, "QR is not loaded yet", Toast.LENGTH_SHORT).show();
                return;
            }
            // getExternalFilesDir is app-specific storage that needs no storage permission; the
            // millisecond stamp gives each save its own name, e.g. payment_qr_<millis>.png.
            File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "payment_qr_" + System.currentTimeMillis() + ".png");
            // Quality 100 has no effect on PNG, which is lossless; any write error ends in the
            // failure toast.
            try (OutputStream out = new FileOutputStream(file)) {
                ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                Toast.makeText(a, "QR saved to " + file.getName(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(a, "Could not save the QR", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // An empty merchant id stops here, since pa, the payee address, is the one part the link
        // cannot do without.
        if (a.merchantUpiId.isEmpty()) {
            Toast.makeText(a, "QR is not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new id is made on every tap and stored on the activity before the link is built.
        a.transactionId = "TXN" + System.currentTimeMillis();
        // The payee address, amount, name and note are URL-encoded in UTF-8; cu is fixed to INR
        // and tr is the plain id.
        String link = "upi://pay?pa=" + URLEncoder.encode(a.merchantUpiId, StandardCharsets.UTF_8)
                + "&pn=" + UpiParams.encodedPayeeName(StandardCharsets.UTF_8)
                + "&am=" + URLEncoder.encode(a.amount, StandardCharsets.UTF_8) + "&cu=INR"
                + "&tn=" + UpiParams.encodedNote(StandardCharsets.UTF_8) + "&tr=" + a.transactionId;
        Intent pay = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // resolveActivity returns null when no installed app accepts the link, and then the
        // chooser is not opened.
        if (pay.resolveActivity(a.getPackageManager()) == null) {
            Toast.makeText(a, "No UPI app found on this phone", Toast.LENGTH_SHORT).show();
            return;
        }
        // The chooser is started for a result under request code 1010, which the activity's result
        // handler must match to read the payment outcome.
        a.startActivityForResult(Intent.createChooser(pay, "Pay with"), 1010);
    }
}
