// Stand-in for small internal helpers of AndroidX Activity.
package androidx.activity;

public final class q0_2 {
    /** The number as decimal text. */
    public static String a(int value) {
        return String.valueOf(value);
    }
}
