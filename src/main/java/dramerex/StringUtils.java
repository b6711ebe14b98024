package dramerex;

/** Shared helper: a value between a prefix and a suffix. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
