// Stand-in for a small internal helper in AndroidX Activity's package.
package androidx.activity;

public final class j_2 {
    /** The three parts joined as text. */
    public static String d(String a, Object b, String c) {
        return a + b + c;
    }
}
