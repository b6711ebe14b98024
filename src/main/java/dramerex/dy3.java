package dramerex;

/** Three parts appended to a builder. */
public final class dy3 {
    private dy3() {
    }

    public static String d(StringBuilder sb, Object s1, Object value, Object s2) {
        return sb.append(s1).append(value).append(s2).toString();
    }
}
