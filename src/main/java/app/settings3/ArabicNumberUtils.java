package app.settings3;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Arabic-Indic digit and list lookup helpers.
 */
public final class ArabicNumberUtils {

    /** First contiguous Arabic-Indic run found in {@code input}, or "" if none. */
    public static String extractArabicDigits(String input) {
        // Matches U+0660–U+0669 only. Extended Arabic-Indic digits (U+06F0–U+06F9) and ASCII
        // digits are not matched.
        Pattern pattern = Pattern.compile("[\\u0660-\\u0669]+");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    public static int counter = 0;
    public static ArrayList<Integer> integerHistory = new ArrayList<>();
    public static final SparseArray<Object[]> cache = new SparseArray<>();

    /**
     * Find index where dataReceived element equals dataReceivedDesc AND
     * ayatNumbers item equals ayatNumbersDesc. Returns 0 if any list is null
     * or sizes don't match, and -1 if no match is found.
     */
    public static int indexOfPair(String dataReceivedDesc, String ayatNumbersDesc,
                                  List ayatNumbers, List dataReceived) {
        // The 0 returned for null or mismatched lists looks the same as a match at index 0.
        if (ayatNumbers == null || dataReceived == null
                || ayatNumbers.size() != dataReceived.size()) {
            return 0;
        }
        for (int i = 0; i < ayatNumbers.size(); i++) {
            // Elements must be Strings, and both sides are trimmed before comparing. A null
            // element or a null desc throws.
            if (((String) ayatNumbers.get(i)).trim().equals(ayatNumbersDesc.trim())
                    && ((String) dataReceived.get(i)).trim().equals(dataReceivedDesc.trim())) {
                return i;
            }
        }
        return -1;
    }

    public interface ResultCallback {
        void onResult(int statusCode, String message, String prayer1, String prayer2);
    }
}
