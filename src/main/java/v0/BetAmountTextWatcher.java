/*
 * Keeps a screen's total up to date as amount fields change, picking the screen by index. Index 0
 * asks the copy-paste activity to regenerate its entries. The other indexes sum every amount field
 * of one activity and write a rupee total into its text view. target is cast to the activity type
 * the index expects, so the watcher must be built with a matching pair. Only onTextChanged does
 * any work.
 */
package v0;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belnenia.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.belnenia.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.belnenia.app.ui.betting.delhi.DelhiJodiBettingActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiJodiDigitActivity;
import com.belnenia.app.ui.betting.mumbai.MumbaiSingleDigitActivity;
import base.BaseActivity;
import util.FormUtils;

public final class BetAmountTextWatcher implements TextWatcher {

    /**
     * Chosen at construction. 0 to 3 have their own cases, and every other value falls to the
     * single-digit branch.
     */
    public final int index;
    public final BaseActivity target;

    public BetAmountTextWatcher(BaseActivity target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // The changed text is not used. Each branch rereads all of its screen's fields, so the
        // total covers every field and not just the one edited.
        switch (index) {
        case 0:
            // This branch computes no total. It only triggers entry regeneration.
            DelhiCopyPasteActivity copyPaste = (DelhiCopyPasteActivity) target;
            copyPaste.generateEntries();
            break;
        case 1:
            DelhiHarufBettingActivity haruf = (DelhiHarufBettingActivity) target;
            long total = 0;
    // Blank fields add nothing, and text that does not parse as a long is skipped without a
    // message. For example, fields "10", "", "x", "5" show ₹15.
    for (EditText et : haruf.firstGroupInputs) {
        String s = FormUtils.readText(et);
        if (!s.isEmpty()) {
            try { total += Long.parseLong(s); } catch (NumberFormatException e) {}
        }
    }
    for (EditText et : haruf.secondGroupInputs) {
        String s = FormUtils.readText(et);
        if (!s.isEmpty()) {
            try { total += Long.parseLong(s); } catch (NumberFormatException e) {}
        }
    }
    // Both input groups go into a single figure.
    haruf.totalView.setText("₹" + total);
            break;
        case 2:
            DelhiJodiBettingActivity jodi = (DelhiJodiBettingActivity) target;
            long total2 = 0;
    for (EditText et : jodi.jodiInputs) {
        String s = FormUtils.readText(et);
        if (!s.isEmpty()) {
            try { total2 += Long.parseLong(s); } catch (NumberFormatException e) {}
        }
    }
    jodi.totalView.setText("₹" + total2);
            break;
        case 3:
            MumbaiJodiDigitActivity jodiDigit = (MumbaiJodiDigitActivity) target;
            long total3 = 0;
    for (EditText et : jodiDigit.digitInputs) {
        String s = FormUtils.readText(et);
        if (!s.isEmpty()) {
            try { total3 += Long.parseLong(s); } catch (NumberFormatException e) {}
        }
    }
    jodiDigit.totalText.setText("Total: ₹" + total3);
            break;
        default:
    // Only this branch checks entries for null before reading them.
    MumbaiSingleDigitActivity singleDigit = (MumbaiSingleDigitActivity) target;
    long total4 = 0;
    for (EditText et : singleDigit.digitInputs) {
        if (et != null) {
            String s = FormUtils.readText(et);
            if (!s.isEmpty()) {
                try { total4 += Long.parseLong(s); } catch (NumberFormatException e) {}
            }
        }
    }
    // The Mumbai screens write "Total: ₹" into totalText, while the Delhi screens write just
    // "₹" into totalView.
    singleDigit.totalText.setText("Total: ₹" + total4);
        }
    }
}
