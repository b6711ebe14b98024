package pathutil;

import java.io.File;

/**
 * Builds a folder path string from a directory and a suffix such as "/".
 */
public final class PathBuilder {

    private PathBuilder() {
    }

    public static String build(File dir, StringBuilder builder, String suffix) {
        builder.append(dir.getAbsolutePath());
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends the four parts to the builder and returns its whole text. */
    public static String concat(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
        return builder.toString();
    }
}
