/*
 * Which fields are used depends on kind, which is fixed at construction. items is only ever set
 * from outside, and owner is set by the second constructor or directly.
 */
package core;

/**
 * A small holder switched on kind: 5 holds the central directory's file headers in items, 20
 * holds the search panel that owns a result list.
 */
public final class MultiHolder {
    public final int kind;
    public Object items;
    public Object owner;

    public MultiHolder(int kind) {
        this.kind = kind;
    }

    public MultiHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
