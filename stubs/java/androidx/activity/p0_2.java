// Stand-in for a small internal helper (in AndroidX Activity's package) that the app's code calls by its obfuscated name.
package androidx.activity;

public final class p0_2 {
    /** Fails with an internal assertion error, the message formatted from the arguments, unless the condition holds. */
    public static void k(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }
}
