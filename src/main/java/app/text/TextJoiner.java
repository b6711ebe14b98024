package app.text;

/** Joins pieces of text: two pieces start a StringBuilder to go on with, four give the text. */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static StringBuilder join(Object first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    public static String join(String a, String b, String c, String d) {
        return a + b + c + d;
    }

}
