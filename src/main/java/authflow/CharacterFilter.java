/*
 * Input filter that keeps only the characters allowed by mode. Mode 1 keeps letters and spaces,
 * mode 3 keeps letters and digits, and every other mode keeps only the digits 0 to 9.
 */
package authflow;

import android.text.InputFilter;
import android.text.Spanned;

/** Drops typed characters a field doesn't take: 0 login phone and 2 mobile digits, 1 name letters and spaces, 3 referral letters and digits. */
public final class CharacterFilter implements InputFilter {
    public final int mode;

    public CharacterFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean allowed;
            // Modes 0 and 2, and any unknown mode, fall to the default and accept ASCII digits
            // only.
            switch (mode) {
                case 1: allowed = Character.isLetter(c) || c == ' '; break;
                case 3: allowed = Character.isLetterOrDigit(c); break;
                default: allowed = c >= '0' && c <= '9'; break;
            }
            if (allowed) kept.append(c);
        }
        // Returning null tells Android to accept the input unchanged. Otherwise the kept
        // characters replace it; for example, pasting "98a7" in a digit mode yields "987".
        return kept.length() == end - start ? null : kept.toString();
    }
}
