/*
 * Pair2 holds no fields. equals returns false for any object that is not a Pair2, and toString
 * always yields the fixed text "Pair{null null}".
 */
package app.util2;

public final class Pair2<F, S> {
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "Pair{" + null + " " + null + "}";
    }
}
