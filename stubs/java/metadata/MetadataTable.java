// Stand-in for the emoji font metadata table of AndroidX emoji2.
package metadata;

import java.nio.ByteBuffer;

/** A table in a flatbuffer: its buffer, its position there, and the start and size of its vtable. */
public final class MetadataTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public short vtableSize;
}
