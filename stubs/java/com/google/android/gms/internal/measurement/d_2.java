// Stand-in for an array value of the measurement SDK's script interpreter.
package com.google.android.gms.internal.measurement;

import java.util.Iterator;
import java.util.TreeMap;

public final class d_2 implements n_2 {
    private final TreeMap<Integer, n_2> elements = new TreeMap<>();

    /** The length: one past the highest index set. */
    public int f() {
        return elements.isEmpty() ? 0 : elements.lastKey() + 1;
    }

    /** The element at the index, undefined for a hole. */
    public n_2 g(int index) {
        n_2 value = elements.get(index);
        return value != null ? value : new f_2();
    }

    /** Whether the index holds an element. */
    public boolean w(int index) {
        return elements.containsKey(index);
    }

    /** The indices that hold elements, in order. */
    public Iterator<Integer> r() {
        return elements.keySet().iterator();
    }

    /** Sets the element at the index. */
    public void v(int index, n_2 value) {
        elements.put(index, value);
    }

    @Override
    public Boolean zzg() {
        return Boolean.TRUE;
    }
}
