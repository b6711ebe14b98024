// Stand-in for an internal helper.
package androidx.datastore.preferences.protobuf;

public final class u_2 {
    /** The ordinal of the enum value held as an int; throws NullPointerException for null (0). */
    public static int b(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
