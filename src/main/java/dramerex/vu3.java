package dramerex;

/** A prefix followed by a value. */
public final class vu3 {
    private vu3() {
    }

    public static String a(Object value, String prefix) {
        return prefix + value;
    }
}
