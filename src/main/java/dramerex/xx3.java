package dramerex;

/** A one-digit number padded with 0, and a three-part builder. */
public final class xx3 {
    private xx3() {
    }

    public static String a(Object digits, StringBuilder sb) {
        return sb.append("0").append(digits).toString();
    }

    public static StringBuilder b(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
