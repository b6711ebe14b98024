package dramerex;

/** Four parts appended to a builder. */
public final class BuilderAppend {
    private BuilderAppend() {
    }

    public static void append(StringBuilder sb, Object s1, Object v1, Object s2, Object v2) {
        sb.append(s1).append(v1).append(s2).append(v2);
    }
}
