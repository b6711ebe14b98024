/*
 * Reads per-language text from a dua cursor and cleans it up. A language id picks a column named
 * after that language, and getContextValue reads the context column, returning null on any
 * failure. normalizeText unifies line endings and strips surrounding quotes. It then keeps the
 * text only if it contains a verse reference, putting a blank line before each bracketed
 * reference.
 */
package app.dua;

import dramerex.TrimAndAppend;

import android.database.Cursor;

import java.util.regex.Pattern;

public final class DuaTextUtils {

    // Detects a "[sura:aya" reference or a dotted "sura.aya." reference at a line start.
    public static final Pattern REFERENCE_PATTERN =
        Pattern.compile("\\[\\s*\\d+\\s*:\\s*\\d+|(?:^|\\n)\\s*\\d{1,3}\\.\\d{1,3}\\.");

    /**
     * Maps a language id to its context column name. Ids 2 to 32 each have a column, while id 1
     * and any other value return null, which getContextValue turns into a null result.
     */
    public static String getContextColumn(int langId) {
        switch (langId) {
            case 2:  return "malayContext";
            case 3:  return "indoContext";
            case 4:  return "banglaContext";
            case 5:  return "turkishContext";
            case 6:  return "frenchContext";
            case 7:  return "russianContext";
            case 8:  return "urduContext";
            case 9:  return "farsiContext";
            case 10: return "germanContext";
            case 11: return "italianContext";
            case 12: return "spanishContext";
            case 13: return "portugueseContext";
            case 14: return "dutchContext";
            case 15: return "azerbaijaniContext";
            case 16: return "bosnianContext";
            case 17: return "uzbekContext";
            case 18: return "ukrainianContext";
            case 19: return "japaneseContext";
            case 20: return "koreanContext";
            case 21: return "thaiContext";
            case 22: return "filipinoContext";
            case 23: return "chineseContext";
            case 24: return "romanianContext";
            case 25: return "polishContext";
            case 26: return "hindiContext";
            case 27: return "malayalamContext";
            case 28: return "hausaContext";
            case 29: return "swahiliContext";
            case 30: return "tamilContext";
            case 31: return "teluguContext";
            case 32: return "kannadaContext";
            default: return null;
        }
    }

    /**
     * Picks the commentary column for ids 1 to 32, or the plain Commentary column for any other
     * id, and reads it from the current row. If that value is null or blank, it tries Commentary
     * again. A missing column gives index -1 and is skipped, and cursor exceptions are caught.
     */
    public static void readCommentary(android.database.Cursor cursor, int langId) {
        String col;
        switch (langId) {
            case 1:  col = "arabicCommentary";        break;
            case 2:  col = "malayCommentary";         break;
            case 3:  col = "indoCommentary";          break;
            case 4:  col = "banglaCommentary";        break;
            case 5:  col = "turkishCommentary";       break;
            case 6:  col = "frenchCommentary";        break;
            case 7:  col = "russianCommentary";       break;
            case 8:  col = "urduCommentary";          break;
            case 9:  col = "farsiCommentary";         break;
            case 10: col = "germanCommentary";        break;
            case 11: col = "italianCommentary";       break;
            case 12: col = "spanishCommentary";       break;
            case 13: col = "portugueseCommentary";    break;
            case 14: col = "dutchCommentary";         break;
            case 15: col = "azerbaijaniCommentary";   break;
            case 16: col = "bosnianCommentary";       break;
            case 17: col = "uzbekCommentary";         break;
            case 18: col = "ukrainianCommentary";     break;
            case 19: col = "japaneseCommentary";      break;
            case 20: col = "koreanCommentary";        break;
            case 21: col = "thaiCommentary";          break;
            case 22: col = "filipinoCommentary";      break;
            case 23: col = "chineseCommentary";       break;
            case 24: col = "romanianCommentary";      break;
            case 25: col = "polishCommentary";        break;
            case 26: col = "hindiCommentary";         break;
            case 27: col = "malayalamCommentary";     break;
            case 28: col = "hausaCommentary";         break;
            case 29: col = "swahiliCommentary";       break;
            case 30: col = "tamilCommentary";         break;
            case 31: col = "teluguCommentary";        break;
            case 32: col = "kannadaCommentary";       break;
            default: col = "Commentary";              break;
        }
        String commentary = null;
        try {
            int idx = cursor.getColumnIndex(col);
            if (idx >= 0) commentary = cursor.getString(idx);
        } catch (Exception ignored) {}
        if (commentary == null || commentary.trim().isEmpty()) {
            try {
                int idx = cursor.getColumnIndex("Commentary");
                if (idx >= 0) cursor.getString(idx);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Returns null for null input, for text that is empty or exactly "0" after cleanup, and for
     * text with no verse reference. Example: the input "\"[2:255] a\r\n[2:256] b" loses its
     * leading quote and the CR, matches the pattern, and comes back as "[2:255] a\n\n[2:256] b".
     */
    public static String normalizeText(String text) {
        if (text == null) return null;
        // Both CRLF and lone CR become \n before trimming, so the pattern's line-start anchor and
        // the blank-line spacing see only one kind of line break.
        text = text.replace("\r\n", "\n").replace('\r', '\n').trim();
        if (text.startsWith("\"")) text = text.substring(1);
        if (text.endsWith("\"")) text = TrimAndAppend.cutEnd(1, 0, text);
        text = text.trim();
        if (text.isEmpty() || "0".equals(text)) return null;
        java.util.regex.Matcher m = REFERENCE_PATTERN.matcher(text);
        // The lookahead splits only before a bracket directly followed by a digit, so dotted
        // references and "[ 2:" forms are left as they are. Runs of several newlines before a
        // bracket collapse to exactly one blank line.
        return m.find() ? text.replaceAll("\n+(?=\\[\\d)", "\n\n") : null;
    }

    /**
     * Returns the raw context value for the language, or null when the id has no column, the
     * cursor lacks that column, or reading it throws.
     */
    public static String getContextValue(Cursor cursor, int langId) {
        try {
            String column = getContextColumn(langId);
            if (column == null) return null;
            int idx = cursor.getColumnIndex(column);
            return idx < 0 ? null : cursor.getString(idx);
        } catch (Exception ignored) {
            return null;
        }
    }
}
