package dramerex;

/** Shared helper: a value behind a prefix. */
public final class PaddingUtils {
    private PaddingUtils() {
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }
}
