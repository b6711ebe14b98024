package dramerex;

/** A separator and a value appended to a builder. */
public final class SeparatorAppend {
    private SeparatorAppend() {
    }

    public static String append(Object value, String separator, StringBuilder sb) {
        return sb.append(separator).append(value).toString();
    }
}
