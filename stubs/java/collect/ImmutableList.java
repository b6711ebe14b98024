// Stand-in for the immutable lists that Google Play Billing bundles (names as the app calls
// them): the lists the app hands to the billing stand-in's parameter builders.
package collect;

/** Makes immutable lists. */
public final class ImmutableList {

    /** The immutable list holding only element (not null). */
    public static <E> SingletonList<E> of(E element) {
        return new SingletonList<>(element);
    }
}
