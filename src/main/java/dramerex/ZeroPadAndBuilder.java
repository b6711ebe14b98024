package dramerex;

/** A one-digit number padded with 0, and a three-part builder. */
public final class ZeroPadAndBuilder {
    private ZeroPadAndBuilder() {
    }

    public static String padZero(Object digits, StringBuilder sb) {
        return sb.append("0").append(digits).toString();
    }

    public static StringBuilder builder(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
