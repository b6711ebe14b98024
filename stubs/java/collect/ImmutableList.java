// Stand-in for the immutable lists that Google Play Billing bundles.
package collect;

/** Makes immutable lists. */
public final class ImmutableList {
    /** The immutable list holding only element (not null). */
    public static <E> SingletonList<E> of(E element) {
        return new SingletonList<>(element);
    }
}
