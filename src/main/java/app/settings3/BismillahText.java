/*
 * Builds a reference phrase with whitespace, format characters and combining marks removed, then
 * strips that phrase from the start of ayah text by comparing only significant characters.
 * isIgnorableChar decides what is skipped both when building the reference and while matching, so
 * the two stay consistent.
 */
package app.settings3;

public final class BismillahText {

    public static final String bismillahText = buildBismillahText();

    /**
     * Keeps only characters that isIgnorableChar rejects, so the reference holds base letters and
     * matching ignores spacing and diacritics.
     */
    private static String buildBismillahText() {
        String raw = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u064e\u0651\u0647\u0650 "
                + "\u0671\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 "
                + "\u0671\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650";
        StringBuilder result = new StringBuilder(raw.length());
        for (int i = 0; i < raw.length(); i++) {
            char ch = raw.charAt(i);
            if (!isIgnorableChar(ch)) {
                result.append(ch);
            }
        }
        return result.toString();
    }

    /**
     * True for whitespace, zero-width and directional format characters, the byte order mark, and
     * any nonspacing, spacing-combining or enclosing mark.
     */
    public static boolean isIgnorableChar(char ch) {
        if (Character.isWhitespace(ch)) {
            return true;
        }
        switch (ch) {
            case '\u200B':
            case '\u200C':
            case '\u200D':
            case '\u200E':
            case '\u200F':
            case '\u061C':
            case '\uFEFF':
                return true;
            default:
                break;
        }
        int type = Character.getType(ch);
        return type == Character.NON_SPACING_MARK
                || type == Character.COMBINING_SPACING_MARK
                || type == Character.ENCLOSING_MARK;
    }

    /**
     * Removes a leading bismillah (ignoring whitespace, marks and format characters)
     * when the flag is "1" and the surah is neither "1" nor "9".
     */
    public static String stripBismillah(String ayahText, String surahNumber, String indopakFlag) {
        if (ayahText == null) {
            return "";
        }
        if (surahNumber == null || indopakFlag == null || !"1".equals(indopakFlag.trim())) {
            return ayahText;
        }

        String normalizedVal = surahNumber.trim();
        if ("1".equals(normalizedVal) || "9".equals(normalizedVal)) {
            return ayahText;
        }

        // textIndex walks the ayah and skips ignorable characters. bismillahIndex advances only on
        // a matching significant character. Any mismatch returns the text unchanged.
        int textIndex = 0;
        int bismillahIndex = 0;
        while (textIndex < ayahText.length() && bismillahIndex < bismillahText.length()) {
            char current = ayahText.charAt(textIndex);
            if (isIgnorableChar(current)) {
                textIndex++;
                continue;
            }
            if (current == bismillahText.charAt(bismillahIndex)) {
                bismillahIndex++;
                textIndex++;
                continue;
            }
            return ayahText;
        }
        // If the text ran out before the whole reference matched, nothing is stripped. A textIndex
        // of 0 means no character was consumed.
        if (bismillahIndex != bismillahText.length() || textIndex <= 0) {
            return ayahText;
        }

        // Drops marks or spaces left after the phrase, so a text such as the phrase, two spaces,
        // then "abc" yields "abc".
        while (textIndex < ayahText.length() && isIgnorableChar(ayahText.charAt(textIndex))) {
            textIndex++;
        }
        return ayahText.substring(textIndex).trim();
    }
}
