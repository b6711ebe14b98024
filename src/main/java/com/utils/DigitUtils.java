package com.utils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DigitUtils {
    public static int count = 0;
    public static ArrayList<Integer> arabicIndices = new ArrayList<>();

    /**
     * Converts Arabic-Indic digits (U+0660 to U+0669) into the digit block of the default locale
     * and leaves every other character unchanged. Example: with "fa", U+0663 becomes U+06F3.
     */
    public static String toLocaleDigits(String nagri) {
        // Get the current locale
        Locale locale = Locale.getDefault();
        // Prepare a StringBuilder to hold the result
        StringBuilder out = new StringBuilder();
        // Determine the base digit (0) based on the current locale
        int base;
        if ("bn".equals(locale.getLanguage())) {
            base = 0x09E6; // Bengali numerals start from this point
        } else if ("ur".equals(locale.getLanguage()) || "fa".equals(locale.getLanguage())) {
            base = 0x06F0; // Urdu, Persian numerals start from this point
        } else {
            base = 0x0660; // Default to Arabic numerals
        }

        // Convert each digit in the string
        for (char c : nagri.toCharArray()) {
            if (c >= 0x0660 && c <= 0x0669) { // If character is an Arabic digit
                out.append((char) (base + c - 0x0660));
            } else {
                out.append(c); // If character is not a digit, keep as is
            }
        }

        return out.toString();
    }


    public static String findArabicDigits(String input) {
        // Returns only the first consecutive run of Arabic-Indic digits, or "" when there is none.
        // Other digit blocks are not matched.
        Pattern pattern = Pattern.compile("[\\u0660-\\u0669]+");
        Matcher m = pattern.matcher(input);
        if (m.find()) {
            return m.group();
        }
        return "";
    }


    public interface Callback {
    }

    public interface Listener {
    }

    public interface Holder {
    }
}
