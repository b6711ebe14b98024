/*
 * Concatenates two values, writing a null on either side as "null".
 */
package dramerex;

/** Two values joined. */
public final class StringJoin {
    private StringJoin() {
    }

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
