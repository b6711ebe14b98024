package dramerex;

/** A value between a prefix and a suffix. */
public final class iu3 {
    private iu3() {
    }

    public static String a(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
