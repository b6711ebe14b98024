package dramerex;

/** Three parts appended to a builder. */
public final class BuilderJoin {
    private BuilderJoin() {
    }

    public static String join(StringBuilder sb, Object s1, Object value, Object s2) {
        return sb.append(s1).append(value).append(s2).toString();
    }
}
