package dramerex;

/** Shared helper: a builder holding a value between a prefix and a suffix. */
public final class my3 {
    private my3() {
    }

    public static StringBuilder a(Object value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
