package dramerex;

/** A separator and a value appended to a builder. */
public final class uv3 {
    private uv3() {
    }

    public static String a(Object value, String separator, StringBuilder sb) {
        return sb.append(separator).append(value).toString();
    }
}
