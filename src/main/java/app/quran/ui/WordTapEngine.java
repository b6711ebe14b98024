package app.quran.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.style.BackgroundColorSpan;

/**
 * Finds words in displayed ayah text for word tap and word highlighting. A displayed ayah may
 * start with the bismillah and ends with its number; the ayah's own words are the last wordCount
 * words that hold a letter.
 */
public final class WordTapEngine {

    /** The background of a highlighted word. */
    public static final class HighlightSpan extends BackgroundColorSpan {
        public HighlightSpan(int color) {
            super(color);
        }
    }

    private WordTapEngine() {}

    public static int getHighlightColor(int themeMode) {
        int[] colors = HighlightDataUtils.colors;
        return colors[Math.max(0, Math.min(colors.length - 1, themeMode))];
    }

    /** Notes the file a player is about to play, for word highlighting. */
    public static void trackPlayback(MediaPlayer player, Uri uri) {
        HighlightDataUtils.applyHighlight(player, uri.toString());
    }

    /** The word timing id of the reciter folder when it has timings, else 0. */
    public static int countPages(String folder) {
        return HighlightDataUtils.countWordFiles(folder) > 0 ? HighlightDataUtils.reciterId(folder) : 0;
    }

    /** The ayah's (word, start, end) triples for the timing id, or null while they load. */
    public static int[] findWordData(Context context, int timingId, int sura, int ayah) {
        return timingId > 0 ? HighlightDataUtils.loadSegments(context, timingId, sura, ayah) : null;
    }

    /**
     * The character range [start, end) of the ayah's words wordStart to wordEnd (1-based) in
     * text, or null when they are not there.
     */
    public static int[] findHighlightRange(CharSequence text, int wordStart, int wordEnd, int wordCount, boolean withBismillah) {
        int[] words = wordBounds(text);
        int skip = skipped(words, wordCount, withBismillah);
        int first = skip + wordStart - 1;
        int last = skip + wordEnd - 1;
        if (wordStart < 1 || wordEnd < wordStart || 2 * last + 1 >= words.length) return null;
        return new int[]{words[2 * first], words[2 * last + 1]};
    }

    /** The 1-based number of the ayah word at offset in text; 0 outside the ayah's words. */
    public static int countWordsUpTo(CharSequence text, int offset, int wordCount, boolean withBismillah) {
        int[] words = wordBounds(text);
        int skip = skipped(words, wordCount, withBismillah);
        for (int w = skip; 2 * w < words.length; w++) {
            if (offset >= words[2 * w] && offset < words[2 * w + 1]) return w - skip + 1;
        }
        return 0;
    }

    /** Words before the ayah's own: those of a bismillah in front, when it is there. */
    private static int skipped(int[] words, int wordCount, boolean withBismillah) {
        return withBismillah ? Math.max(0, words.length / 2 - wordCount) : 0;
    }

    /** The start and end of each space-separated word holding a letter, in pairs. */
    private static int[] wordBounds(CharSequence text) {
        int[] bounds = new int[text.length() + 2];
        int n = 0;
        int i = 0;
        while (i < text.length()) {
            while (i < text.length() && Character.isWhitespace(text.charAt(i))) i++;
            int start = i;
            boolean letter = false;
            while (i < text.length() && !Character.isWhitespace(text.charAt(i))) {
                letter |= Character.isLetter(text.charAt(i));
                i++;
            }
            if (letter) {
                bounds[n++] = start;
                bounds[n++] = i;
            }
        }
        return java.util.Arrays.copyOf(bounds, n);
    }
}
