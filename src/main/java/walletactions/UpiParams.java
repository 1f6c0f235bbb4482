/*
 * Fixed payee name and note for the deposit links, each returned URL-encoded in the caller's
 * charset; QrClickListener passes UTF-8, where a space becomes '+', e.g. "Wallet deposit" becomes
 * "Wallet+deposit".
 */
package walletactions;

import java.net.URLEncoder;
import java.nio.charset.Charset;

/** The payee name and note of the app's upi://pay links. */
public final class UpiParams {
    public static final String PAYEE_NAME = "Belnenia";
    public static final String NOTE = "Wallet deposit";

    private UpiParams() {}

    public static String encodedPayeeName(Charset charset) {
        return URLEncoder.encode(PAYEE_NAME, charset);
    }

    public static String encodedNote(Charset charset) {
        return URLEncoder.encode(NOTE, charset);
    }
}
