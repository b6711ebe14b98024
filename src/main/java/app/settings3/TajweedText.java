package app.settings3;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Quran text with tajweed markup: a rule is written "[x[text]" or "[x:id[text]", where x is the
 * rule letter (see TajweedFont). The text comes out plain, or with each rule in its colour.
 */
public final class TajweedText {
    /** The colours that toStyledText and colorize use. */
    public static TajweedFont colorScheme;

    private TajweedText() {}

    /** The text without its markup. */
    public static String toPlainText(String markup) {
        return build(markup, null).toString();
    }

    /** The text with each rule in its colour from colorScheme. */
    public static CharSequence toStyledText(String markup) {
        return build(markup, colorScheme);
    }

    private static SpannableStringBuilder build(String markup, TajweedFont colors) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (markup == null) return out;
        int i = 0;
        while (i < markup.length()) {
            char ch = markup.charAt(i);
            int open = ch == '[' ? markup.indexOf('[', i + 1) : -1;
            int close = open < 0 ? -1 : markup.indexOf(']', open);
            if (open < 0 || close < 0 || i + 1 >= markup.length()) {
                out.append(ch);
                i++;
                continue;
            }
            char letter = markup.charAt(i + 1);
            int start = out.length();
            out.append(markup, open + 1, close);
            if (colors != null && out.length() > start) {
                out.setSpan(new ForegroundColorSpan(colors.colorFor(letter)), start, out.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = close + 1;
        }
        return out;
    }
}
