/*
 * Locates fields inside one flat buffer table by way of its vtable.
 */
package app.ime;

import java.nio.ByteBuffer;

/** A table of a flat buffer: position is where it starts in buffer. */
public class BufferTable {
    public ByteBuffer buffer;
    public int position;

    public BufferTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** Offset of the field at vtableOffset from the table start, or 0 when the table lacks it. */
    public int offset(int vtableOffset) {
        // The table's first int is the distance back to its vtable; for example, position 100
        // holding 12 puts the vtable at 88.
        int vtable = position - buffer.getInt(position);
        // The vtable's first short is its own byte size, so a vtableOffset at or past that size
        // means the field is absent and 0 is returned.
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
