// Stand-in for the immutable lists that Google Play Billing bundles.
package hd;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An immutable list. */
public class d1_2<E> extends AbstractList<E> {
    private final List<E> elements;

    d1_2(List<E> elements) {
        for (E e : elements) {
            if (e == null) throw new NullPointerException();
        }
        this.elements = Collections.unmodifiableList(new ArrayList<>(elements));
    }

    @Override public E get(int index) {
        return elements.get(index);
    }

    @Override public int size() {
        return elements.size();
    }
}
