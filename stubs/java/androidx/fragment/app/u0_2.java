// Stand-in for a small internal helper in AndroidX Fragment's package.
package androidx.fragment.app;

import java.util.Objects;

public final class u0_2 {
    /** Whether the two are equal (both null counts). */
    public static boolean j(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
