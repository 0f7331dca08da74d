/*
 * The drawability check result for one emoji, tied to its metadata entry. The table is fixed at
 * construction and state starts at 0, unchecked.
 */
package app.emoji;

import app.ime.BufferTable;

/**
 * One emoji of the metadata table: state 0 unchecked, 1 no glyph, 2 drawable; getTable() is its
 * metadata entry.
 */
public class EmojiInputState {
    /**
     * Holds 0, 1 or 2, as the class comment describes. Its initial 0 is the int field default, and
     * it is public so the checker can update it.
     */
    public int state;
    public final BufferTable table;

    public EmojiInputState(BufferTable table) {
        this.table = table;
    }

    public BufferTable getTable() {
        return table;
    }
}
