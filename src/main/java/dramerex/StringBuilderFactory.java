package dramerex;

/** Shared helper: a five-part builder. */
public final class StringBuilderFactory {
    private StringBuilderFactory() {
    }

    public static StringBuilder of(String s1, Object v1, String s2, Object v2, String s3) {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }
}
