package app.buffer;

import com.google.android.gms.internal.firebase_auth_api.yb_2;

import java.nio.ByteBuffer;

/**
 * Views a region of buffer starting at offset; any index at or past limit reads as 0 instead of
 * failing.
 */
public class BufferTable {

    public ByteBuffer buffer;
    public int offset;
    public int tableVersion;
    public int limit;

    public BufferTable() {
        // Creates the shared yb_2 instance on first use.
        if (yb_2.b == null) {
            yb_2.b = new yb_2();
        }
    }

    // Reads the short at offset + i, or returns 0 when i is not below the limit.
    public final int readShort(int i) {
        if (i < this.limit) {
            return this.buffer.getShort(this.offset + i);
        }
        return 0;
    }
}
