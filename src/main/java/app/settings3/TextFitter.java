package app.settings3;

import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.List;

/**
 * Word-boundary and visual fit checks for a group of text views at a
 * given text size.
 */
public final class TextFitter {

    /**
     * Set {@code sizePx} on {@code paint} and check that every word in all
     * {@code views} fits within the available width, and that no visual
     * lines are broken mid-word. For CJK and Thai text the line-break
     * check is skipped and only the word-width check applies.
     */
    public static boolean fitsWithinViews(TextPaint paint, List<TextView> views, float sizePx) {
        paint.setTextSize(sizePx);
        for (TextView tv : views) {
            // This is 0 or negative before layout. In that case any word with a visible width
            // fails the check below.
            int availableWidth = tv.getWidth() - tv.getTotalPaddingLeft() - tv.getTotalPaddingRight();

            // Word-level check: every word must fit on its own
            for (String word : splitWords(tv)) {
                // A single word wider than the view can never fit at this size.
                if (paint.measureText(word) > availableWidth) return false;
            }

            // CJK and Thai text: skip the StaticLayout line-break check.
            CharSequence text = tv.getText();
            // Width was already checked by the word test, so there is no layout to run.
            if (availableWidth <= 0 || text.length() == 0) continue;
            boolean isCjk = false;
            for (int i = 0; i < text.length(); i++) {
                Character.UnicodeScript s = Character.UnicodeScript.of(text.charAt(i));
                if (s == Character.UnicodeScript.HAN
                        || s == Character.UnicodeScript.HIRAGANA
                        || s == Character.UnicodeScript.KATAKANA
                        || s == Character.UnicodeScript.HANGUL
                        || s == Character.UnicodeScript.THAI) {
                    isCjk = true;
                    break;
                }
            }
            // Any single CJK or Thai character skips the whole line-break check for this view.
            if (isCjk) continue;

            // Uses the view's own break strategy, hyphenation and padding so the breaks match what
            // the view would draw.
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, availableWidth)
                    .setBreakStrategy(tv.getBreakStrategy())
                    .setHyphenationFrequency(tv.getHyphenationFrequency())
                    .setIncludePad(tv.getIncludeFontPadding())
                    .build();
            // The last line is excluded because no break follows it.
            for (int line = 0; line < layout.getLineCount() - 1; line++) {
                int lineEnd = layout.getLineEnd(line);
                if (lineEnd <= 0 || lineEnd >= text.length()) continue;
                char lastChar = text.charAt(lineEnd - 1);
                char nextChar = text.charAt(lineEnd);
                // A break is acceptable after or before whitespace, or after a hyphen or slash.
                // Any other break splits a word, so the size fails.
                if (Character.isWhitespace(lastChar)
                        || Character.isWhitespace(nextChar)
                        || lastChar == '-' || lastChar == '/') {
                    continue;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Split the text content of a {@link TextView} (plus any
     * {@code R.id.wordfit_also} tag) into individual words.
     */
    public static String[] splitWords(TextView tv) {
        // The tag's words are measured too but not laid out. For example, a tag of "Sunrise" adds
        // that word to the width check.
        Object alsoTag = tv.getTag(R.id.wordfit_also);
        String extra = alsoTag instanceof CharSequence
                ? " " + alsoTag : "";
        String full = tv.getText().toString() + extra;
        // Empty text yields one empty string, which measures 0 and always fits.
        return full.trim().split("\\s+");
    }
}
