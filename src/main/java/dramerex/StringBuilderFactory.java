package dramerex;

/** Shared helper: a five-part builder. */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder of(String s1, Object v1, String s2, Object v2, String s3) {
        return pu3.d(v1, v2, s1, s2, s3);
    }
}
