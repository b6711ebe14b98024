// Stand-in for Firebase core (firebase-common).
package fe;

import java.util.Date;

/** A timestamp: seconds and nanoseconds since the epoch. */
public final class l_2 implements Comparable<l_2>, java.io.Serializable {
    public final long a;
    public final int b;

    /**
     * Only a Date builds one; Firebase's Timestamp also takes range-checked seconds and
     * nanoseconds.
     */
    public l_2(Date date) {
        long ms = date.getTime();
        this.a = Math.floorDiv(ms, 1000L);
        this.b = (int) Math.floorMod(ms, 1000L) * 1_000_000;
    }

    public static l_2 now() {
        return new l_2(new Date());
    }

    /** As a Date. */
    public Date h() {
        return new Date(a * 1000L + b / 1_000_000);
    }

    @Override public int compareTo(l_2 o) {
        return a != o.a ? Long.compare(a, o.a) : Integer.compare(b, o.b);
    }

    @Override public boolean equals(Object o) {
        return o instanceof l_2 && ((l_2) o).a == a && ((l_2) o).b == b;
    }

    @Override public int hashCode() {
        return Long.hashCode(a) * 31 + b;
    }
}
