package text;

/**
 * Starts a text of two or more parts: the first part and the separator, to which the caller
 * appends the next part, for example join("Al-Fatiha", " ").append("1:1").
 */
public final class TextJoiner {
    public static StringBuilder join(Object first, String separator) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(separator);
        return builder;
    }

}
