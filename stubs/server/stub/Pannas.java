// Stand-in for the app's HTTP backend, which can't be had here: a small working replacement.
// This part generates the panna lists: single (3 distinct digits), double (one pair), triple.
package stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/** Three-digit pannas: digits ascending with 0 counted as 10 ("127", "190", "550", "000"). */
final class Pannas {
    private Pannas() {}

    /** 120 pannas of 3 distinct digits, grouped by digit sum % 10 in the order 1..9,0. */
    static List<String> single() { return kind(3); }

    /** 90 pannas with exactly one pair, grouped like single(). */
    static List<String> dbl() { return kind(2); }

    /** "000", "111", ..., "999". */
    static List<String> triple() { return kind(1); }

    /** All 220: single, then double, then triple. */
    static List<String> all() {
        List<String> out = new ArrayList<>(single());
        out.addAll(dbl());
        out.addAll(triple());
        return out;
    }

    static int digitSum(String panna) {
        int sum = 0;
        for (char c : panna.toCharArray()) sum += c - '0';
        return sum;
    }

    private static List<String> kind(int distinct) {
        List<String> out = new ArrayList<>();
        for (int a = 1; a <= 10; a++)
            for (int b = a; b <= 10; b++)
                for (int c = b; c <= 10; c++)
                    if (new HashSet<>(List.of(a, b, c)).size() == distinct) out.add("" + a % 10 + b % 10 + c % 10);
        Comparator<String> numeric = Comparator.naturalOrder();
        if (distinct == 1) out.sort(numeric);
        else out.sort(Comparator.comparingInt((String p) -> (digitSum(p) % 10 + 9) % 10).thenComparing(numeric));
        return out;
    }
}
