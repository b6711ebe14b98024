/*
 * Supplies Quran verse text and fonts for the chosen script, reading one text file per surah from
 * assets and keeping results in memory. getVerseText picks the path by font type: type 2 goes
 * through the IndoPak reader, which falls back to the Uthmani reader, type 1 gets no text, and any
 * other type reads Uthmani text with the bismillah removed. Surah files sit in small LRU caches,
 * one per script, and typefaces in a map keyed by asset path, so repeat lookups skip asset reads.
 * The remote flag quran_indopak_v2 controls both the IndoPak font and the IndoPak text.
 */
package app.quran.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.LruCache;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.settings3.BismillahText;

import app.config.RemoteConfig;

public final class QuranTextLoader {
    public static final HashMap typefaceCache = new HashMap<>();
    /**
     * LruCache counts each entry as 1 by default, so each cache holds up to six surahs, one array
     * of lines per surah.
     */
    public static final LruCache<Integer, String[]> uthmaniCache = new LruCache<>(6);
    public static final LruCache<Integer, String[]> indopakCache = new LruCache<>(6);

    public static Typeface getTypeface(Context context, int fontType) {
        String typefaceAsset = selectFontPath(fontType);
        return loadTypeface(context, typefaceAsset);
    }

    public static synchronized Typeface loadTypeface(Context context, String path) {
        Typeface loaded = (Typeface) typefaceCache.get(path);
        if (loaded == null) {
            try {
                // A font that fails to load is cached as Typeface.DEFAULT, so later calls for the
                // same path return it without retrying.
                loaded = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            } catch (Throwable e) {
                Log.e("QuranScript", "font " + path + " failed", e);
                loaded = Typeface.DEFAULT;
            }
            typefaceCache.put(path, loaded);
        }
        return loaded;
    }

    /**
     * Type 2 with the remote flag off falls through to the Uthmani font, as does any type other
     * than 1 and 2; a failed flag read keeps the default of true.
     */
    public static String selectFontPath(int fontType) {
        boolean indopakEnabled = true;
        if (fontType == 1) return "fonts/me_quran2.ttf";
        if (fontType == 2) {
            try {
                indopakEnabled = RemoteConfig.getBoolean("quran_indopak_v2", true);
            } catch (Exception ignored) {
            }
            if (indopakEnabled) return "fonts/DigitalKhattIndoPak.ttf";
        }
        return "fonts/kfgqpc_uthman_taha_naskh.ttf";
    }

    public static String getIndoPakVerseText(int surah, int ayah, Context context, String fallbackHtml) {
        boolean indopakEnabled = true;
        try {
            indopakEnabled = RemoteConfig.getBoolean("quran_indopak_v2", true);
        } catch (Exception ignored) {
        }
        // Uthmani text is used instead when the flag is off, the file is missing, the ayah is
        // outside 1 to the line count, or the line is empty.
        if (indopakEnabled) {
            String[] lines = loadSurahLines(context, indopakCache, "indopak", surah);
            if (lines != null && ayah >= 1 && ayah <= lines.length) {
                int idx = ayah - 1;
                String raw = lines[idx];
                if (raw != null && raw.length() > 0) {
                    // Right-to-left override characters are removed first, so they do not count in
                    // the digit and whitespace checks below.
                    raw = lines[idx].replace("\u202E", "");
                    int length = raw.length();
                    int rub = raw.lastIndexOf('\u06DD');
                    String stripped;
                    if (rub >= 0) {
                        // drop the end-of-ayah sign and its digits unless whitespace follows them
                        int numStart = rub + 1;
                        int numEnd = numStart;
                        // Example: for a line "abc " followed by the sign and two Arabic-Indic
                        // digits, the sign sits at 4, the digits at 5 and 6, and numEnd stops at
                        // 7, the line's length.
                        while (numEnd < length && raw.charAt(numEnd) >= '\u0660' && raw.charAt(numEnd) <= '\u0669') {
                            numEnd++;
                        }
                        boolean pure = true;
                        for (int j = numEnd; j < length; j++) {
                            if (Character.isWhitespace(raw.charAt(j))) {
                                pure = false;
                                break;
                            }
                        }
                        if (pure) {
                            int cut = rub;
                            // Continuing the example, nothing follows the digits, so cut steps
                            // back over the space to 3 and the result is "abc"; a space after the
                            // digits would keep the whole line, only trimmed.
                            while (cut > 0 && Character.isWhitespace(raw.charAt(cut - 1))) {
                                cut--;
                            }
                            stripped = (raw.substring(0, cut) + raw.substring(numEnd)).trim();
                        } else {
                            stripped = raw.trim();
                        }
                    } else {
                        stripped = raw.trim();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && stripped.indexOf('\u089C') >= 0) {
                        stripped = stripped.replace('\u089C', '\u0653');
                    }
                    // Below API 26 every character from U+08D3 to U+08E2 is dropped, and U+08E2
                    // also removes Arabic-Indic digits appended just before it, so a digit run
                    // ending in that character disappears with it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        StringBuilder stripMarks = new StringBuilder(stripped.length());
                        for (int index = 0; index < stripped.length(); index++) {
                            char ch = stripped.charAt(index);
                            if (ch >= '\u08D3' && ch <= '\u08E2') {
                                if (ch == '\u08E2') {
                                    while (stripMarks.length() > 0 && stripMarks.charAt(stripMarks.length() - 1) >= '\u0660' && stripMarks.charAt(stripMarks.length() - 1) <= '\u0669') {
                                        stripMarks.setLength(stripMarks.length() - 1);
                                    }
                                }
                            } else {
                                stripMarks.append(ch);
                            }
                        }
                        stripped = stripMarks.toString();
                    }
                    return stripped;
                }
            }
        }
        return getUthmaniVerseText(surah, ayah, context, fallbackHtml);
    }

    /**
     * Puts U+200C between each pair of neighbouring characters from the Unicode Arabic
     * presentation-form ranges U+FB50 to U+FDFF and U+FE70 to U+FEFF, and drops CR and LF; null
     * gives "". Because previous is not updated on a dropped newline, two such characters split
     * only by a newline still get the mark between them.
     */
    public static String insertJoiningMarks(String text) {
        if (text == null) return "";
        int len = text.length();
        StringBuilder result = new StringBuilder(len + len / 2);
        char previous = 0;
        for (int i = 0; i < text.length(); i++) {
            char current = text.charAt(i);
            if (current == '\r' || current == '\n') continue;
            boolean currentArabic = (current >= '\uFB50' && current <= '\uFDFF')
                    || (current >= '\uFE70' && current <= '\uFEFF');
            boolean previousArabic = (previous >= '\uFB50' && previous <= '\uFDFF')
                    || (previous >= '\uFE70' && previous <= '\uFEFF');
            if (currentArabic && previousArabic) {
                result.append('\u200C');
            }
            result.append(current);
            previous = current;
        }
        return result.toString();
    }

    public static String getVerseText(Context context, int fontType, String surahStr, String verseStr, String htmlText) {
        if (fontType == 1) return "";
        if (fontType == 2) {
            try {
                return getIndoPakVerseText(
                        Integer.parseInt(surahStr.trim()), Integer.parseInt(verseStr.trim()), context, htmlText);
            } catch (Exception e) {
                return BismillahText.stripBismillah(htmlText, surahStr, verseStr);
            }
        }
        try {
            return getUthmaniVerseText(
                    Integer.parseInt(surahStr.trim()), Integer.parseInt(verseStr.trim()), context, htmlText);
        } catch (Exception e) {
            return BismillahText.stripBismillah(htmlText, surahStr, verseStr);
        }
    }

    /**
     * Reads quran_text/<folder>/NNN.txt with the surah zero-padded to three digits, e.g. surah 2
     * in "uthmani" reads quran_text/uthmani/002.txt; callers take line i as ayah i+1. A null
     * context or a surah outside 1 to 114 returns null at once.
     */
    public static String[] loadSurahLines(Context context, LruCache<Integer, String[]> cache, String folder, int surah) {
        if (context == null || surah < 1 || surah > 114) return null;
        // The cache is locked only around get and put, not the asset read, so reads of different
        // surahs do not block each other.
        synchronized (cache) {
            String[] hit = cache.get(surah);
            if (hit != null) return hit;
        }
        String[] lines = null;
        // Locale.US keeps the padded number in ASCII digits whatever the device locale.
        String path = new StringBuilder("quran_text/").append(folder).append("/")
                .append(String.format(Locale.US, "%03d", surah)).append(".txt").toString();
        BufferedReader readerObj = null;
        try {
            readerObj = new BufferedReader(new InputStreamReader(
                    context.getApplicationContext().getAssets().open(path), StandardCharsets.UTF_8));
            ArrayList<String> all = new ArrayList<>();
            String lineLoop;
            while ((lineLoop = readerObj.readLine()) != null) all.add(lineLoop);
            lines = all.toArray(new String[0]);
        } catch (Throwable e) {
            Log.e("QuranScript", "could not read " + path, e);
        } finally {
            if (readerObj != null) try {
                readerObj.close();
            } catch (Exception ignored) {
            }
        }
        if (lines != null) {
            synchronized (cache) {
                cache.put(surah, lines);
            }
        }
        return lines;
    }

    public static String normalizeUthmaniMarks(String text) {
        // Returns the same string when none of the three marks is present; otherwise maps each
        // mark to its replacement across the whole text.
        if (text.indexOf('\u06EA') < 0 && text.indexOf('\u06EB') < 0 && text.indexOf('\u06E3') < 0) return text;
        return text.replace('\u06EB', '\u06EC').replace('\u06E3', '\u06DC').replace('\u06EA', '\u065C');
    }

    public static String getUthmaniVerseText(int surah, int ayah, Context context, String htmlText) {
        String[] lines = loadSurahLines(context, uthmaniCache, "uthmani", surah);
        String text;
        // The line is used only when it exists and is non-empty; otherwise the given HTML text, or
        // "" for null, takes its place.
        if (lines != null && ayah >= 1 && ayah <= lines.length && lines[ayah - 1] != null && lines[ayah - 1].length() != 0) {
            text = normalizeUthmaniMarks(lines[ayah - 1]);
        } else {
            text = htmlText != null ? htmlText : "";
        }
        // The bismillah strip runs on both the file text and the fallback, with the numbers passed
        // back as strings.
        return BismillahText.stripBismillah(text, String.valueOf(surah), String.valueOf(ayah));
    }
}
