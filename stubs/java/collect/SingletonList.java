// Stand-in for the immutable lists that Google Play Billing bundles.
package collect;

/** An immutable list of one element. */
public final class SingletonList<E> extends TaskRunner<E> {
    private final E element;

    SingletonList(E element) {
        if (element == null) throw new NullPointerException();
        this.element = element;
    }

    @Override public E get(int index) {
        if (index != 0) throw new IndexOutOfBoundsException("index: " + index + ", size: 1");
        return element;
    }

    @Override public int size() {
        return 1;
    }
}
