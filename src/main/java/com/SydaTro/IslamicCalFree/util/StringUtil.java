/*
 * A lazily created single helper that left-pads the decimal form of an int with zeros.
 */
package com.SydaTro.IslamicCalFree.util;

public class StringUtil {
    private static StringUtil instance = null;

    public static StringUtil getInstance() {
        if (instance == null) {
            instance = new StringUtil();
        }
        return instance;
    }

    public String intToString(int value, int length) {
        String str = String.valueOf(value);
        // A string already at least length long is returned whole, never cut: intToString(7, 2)
        // gives "07", intToString(123, 2) gives "123".
        if (str.length() < length) {
            StringBuilder builder = new StringBuilder(length);
            int lenZero = length - str.length();
            for (int i = 0; i < lenZero; i++) {
                builder.append('0');
            }
            builder.append(str);
            str = builder.toString();
        }
        return str;
    }
}
