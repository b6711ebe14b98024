// Stand-in for kotlinx.coroutines' internal symbols.
package zm;

public final class a_2 {
    public static final Object a = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
}
