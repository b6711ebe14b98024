package util;

/**
 * Writes a number in the digits of the reader's language: Arabic-Indic digits for Arabic
 * (language type 1), Eastern Arabic-Indic (Persian/Urdu) digits for Urdu and Farsi (types 8 and 9)
 * and Bengali digits for Bengali (type 4). The A, 1 forms are Arabic, B, 8 Persian/Urdu, C, 4
 * Bengali.
 */
public final class NumberFormatter {
    private static final char ARABIC_INDIC_ZERO = '\u0660';
    private static final char PERSIAN_ZERO = '\u06F0';
    private static final char BENGALI_ZERO = '\u09E6';

    private NumberFormatter() {
    }

    private static String withDigits(String text, char zero) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) (zero + (c - '0')) : c);
        }
        return out.toString();
    }

    public static String toArabicIndic(int number) {
        return withDigits(String.valueOf(number), ARABIC_INDIC_ZERO);
    }

    public static String toUrduPersian(int number) {
        return withDigits(String.valueOf(number), PERSIAN_ZERO);
    }

    public static String toBengali(int number) {
        return withDigits(String.valueOf(number), BENGALI_ZERO);
    }

    /** The digits of text in Arabic-Indic script; other characters stay. */
    public static String toArabicDigits(String text) {
        return withDigits(text, ARABIC_INDIC_ZERO);
    }

    /** The digits of text in Persian/Urdu script; other characters stay. */
    public static String toExtendedArabicDigits(String text) {
        return withDigits(text, PERSIAN_ZERO);
    }

    /** The digits of text in Bengali script; other characters stay. */
    public static String toBengaliDigits(String text) {
        return withDigits(text, BENGALI_ZERO);
    }

}
