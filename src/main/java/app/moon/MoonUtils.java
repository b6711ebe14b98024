/*
 * Static helpers with no shared state: argument checks that throw IllegalArgumentException or
 * NullPointerException, case-insensitive character comparison, blank-character detection, a
 * debuggable-build clock override and an integer mixing function.
 */
package app.moon;

import dramerex.ZeroPadAndBuilder;

import android.content.Context;

public final class MoonUtils {
    public static final void ensureBoxable(int i) {
        new Integer(i);
    }

    public static void checkArgument(String str, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(str);
        }
    }

    public static void checkNonNegative(final int n) {
        if (n < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(final Object obj, final String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Accepts radixes 2 through 36 inclusive; anything else throws with the value and the range in
     * the message.
     */
    public static void checkRadix(final int n) {
        if (2 <= n && n < 37) {
            return;
        }
        throw new IllegalArgumentException(ZeroPadAndBuilder.builder("radix ", n, " was not in valid range ")
                .append(new kotlin.ranges.IntRange(2, 36)).toString());
    }

        /**
         * With ignoreCase, the uppercase forms are compared first and then their lowercase forms,
         * so characters whose uppercase forms differ but lowercase forms agree still match.
         */
        public static final boolean charsEqual(char char1, char char2, boolean ignoreCase) {
        if (char1 == char2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upper1 = Character.toUpperCase(char1);
        char upper2 = Character.toUpperCase(char2);
        return upper1 == upper2 || Character.toLowerCase(upper1) == Character.toLowerCase(upper2);
    }

        /**
         * isSpaceChar also catches spaces such as U+00A0 that isWhitespace rejects.
         */
        public static final boolean isBlankChar(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    // Debuggable builds may override the current time through the "debug.moon.now" system property.
    public static long currentTimeMillisDebuggable(Context context) {
        try {
            if (context != null) {
                // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE.
                boolean debuggable = (context.getApplicationInfo().flags & 2) != 0;
                if (debuggable) {
                    // SystemProperties is reached by reflection, with "" as the default when the
                    // property is unset. A non-numeric value throws and is caught, so it falls
                    // back to the system clock, as does a value that is not positive.
                    String str = (String) Class.forName("android.os.SystemProperties")
                            .getMethod("get", String.class, String.class)
                            .invoke(null, "debug.moon.now", "");
                    if (str != null && str.trim().length() > 0) {
                        long parsed = Long.parseLong(str.trim());
                        if (parsed > 0L) {
                            return parsed;
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return System.currentTimeMillis();
    }

    /**
     * Multiplies, rotates left by 15 bits and multiplies again, with int overflow wrapping
     * silently.
     */
    public static int hashMix(int i) {
        return ((-862048943 * i << 15 | (-862048943 * i >>> 17)) * 461845907);
    }
}
