// Stand-in for the immutable lists that Google Play Billing bundles.
package hd;

import java.util.Arrays;
import java.util.Collections;

/** Makes immutable lists. */
public final class i0_2 {
    /** The immutable list holding only element (not null). */
    public static <E> d1_2<E> t(E element) {
        return new d1_2<>(Collections.singletonList(element));
    }

    /** The immutable list holding first then second (neither null). */
    public static <E> d1_2<E> u(E first, E second) {
        return new d1_2<>(Arrays.asList(first, second));
    }
}
