package dramerex;

import java.util.concurrent.atomic.AtomicReference;

/** Shared helpers: a five-part join and a compare-and-set that retries while the value still matches. */
public final class gu3 {
    private gu3() {
    }

    public static String a(Object s1, Object v1, Object s2, Object v2, Object s3) {
        return String.valueOf(s1) + v1 + s2 + v2 + s3;
    }

    public static boolean c(AtomicReference ref, Object expected, Object update) {
        while (!ref.compareAndSet(expected, update)) {
            if (ref.get() != expected) {
                return false;
            }
        }
        return true;
    }
}
