package textutil;

/**
 * String joins used by the translation download and the sajda list.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Appends both parts to the builder and returns its whole text. */
    public static String concatParts(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** A builder holding text followed by the separator, ready for the next part. */
    public static StringBuilder appendSpaced(String text, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        builder.append(separator);
        return builder;
    }
}
