// Stand-in for kotlinx.coroutines' internal symbols (obfuscated name as the app calls it; the
// library keeps them internal): `a` is the marker for a closed segment list, compared by identity.
package zm;

public final class a_2 {
    public static final Object a = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
}
