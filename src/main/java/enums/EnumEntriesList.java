/*
 * A read-only List over an array of enum constants. It uses each constant's ordinal as its index,
 * so contains and indexOf run in constant time. This only works when entries[i].ordinal() == i for
 * every i.
 */
package enums;

import support.BitUtil;

import collections.BaseList;

import checks.NullChecks;

import java.io.Serializable;

public final class EnumEntriesList extends BaseList implements EntryList, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        this.entries = entries;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        Enum element = (Enum) obj;
        NullChecks.checkParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] values = this.entries;
        NullChecks.checkParameter(values, "<this>");
        // Looks up the slot at the element's ordinal and compares by identity. With 3 entries, a
        // constant of ordinal 2 matches only if entries[2] is that same object. A constant of
        // another enum with ordinal 5 is out of range, gets null, and so returns false.
        return (ordinal >= 0 && ordinal < values.length ? values[ordinal] : null) == element;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final Object get(int i) {
        Enum[] values = this.entries;
        int length = values.length;
        if (i < 0 || i >= length) {
            // Rejects indices outside 0..length-1 before indexing, with a message carrying the
            // index and the size.
            throw new IndexOutOfBoundsException(BitUtil.concat("index: ", ", size: ", i, length));
        }
        return values[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        NullChecks.checkParameter(element, "element");
        int ordinal = element.ordinal();
        Enum[] values = this.entries;
        NullChecks.checkParameter(values, "<this>");
        // Returns the ordinal as the index only when that slot holds this exact constant; a
        // foreign enum constant gives -1.
        if ((ordinal >= 0 && ordinal < values.length ? values[ordinal] : null) == element) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        Enum element = (Enum) obj;
        NullChecks.checkParameter(element, "element");
        // Each constant sits at exactly one slot, its ordinal, so the last index equals the first.
        return indexOf(element);
    }
}
