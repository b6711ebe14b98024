/*
 * Joins five values in order as one string; a null part shows as "null".
 */
package dramerex;

/** A five-part join. */
public final class FivePartJoin {
    private FivePartJoin() {
    }

    public static String join(Object s1, Object v1, Object s2, Object v2, Object s3) {
        return String.valueOf(s1) + v1 + s2 + v2 + s3;
    }
}
