// Stand-in for Cloud Firestore: a small store kept on the device, so what the app writes it reads back.
package qf;

import java.util.Arrays;

/** A blob of bytes. */
public final class a_2 implements java.io.Serializable {
    private final byte[] bytes;

    private a_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static a_2 a(byte[] bytes) {
        return new a_2(Arrays.copyOf(bytes, bytes.length));
    }

    /** The bytes. */
    public byte[] d() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    @Override public boolean equals(Object o) {
        return o instanceof a_2 && Arrays.equals(((a_2) o).bytes, bytes);
    }

    @Override public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
