package dramerex;

/** A value between a prefix and a suffix. */
public final class AffixJoin {
    private AffixJoin() {
    }

    public static String wrap(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
