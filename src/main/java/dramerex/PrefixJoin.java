package dramerex;

/** A prefix followed by a value. */
public final class PrefixJoin {
    private PrefixJoin() {
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }
}
