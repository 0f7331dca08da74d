/*
 * Shifts bits across chained buckets as the library's ChildHelper.Bucket does, but has no reset(),
 * which in the library zeroes this bucket and every chained one.
 */
package androidx.recyclerview.widget.standin;

/**
 * Stands in for a library internal: ChildHelper.Bucket, a bit set that grows in 64-bit steps.
 * get(i) reads bit i, insert(i, v) inserts v at i shifting later bits up, remove(i) removes bit i
 * shifting later bits down and returns it, countOnesBefore(i) counts the set bits before i.
 */
public class ChildHelperBucket {
    public long data;
    public ChildHelperBucket next;

    private void ensureNext() {
        if (next == null) {
            next = new ChildHelperBucket();
        }
    }

    public void set(int index) {
        if (index >= 64) {
            ensureNext();
            next.set(index - 64);
        } else {
            data |= 1L << index;
        }
    }

    public void clear(int index) {
        if (index >= 64) {
            if (next != null) {
                next.clear(index - 64);
            }
        } else {
            data &= ~(1L << index);
        }
    }

    public boolean get(int index) {
        if (index >= 64) {
            ensureNext();
            return next.get(index - 64);
        }
        return (data & (1L << index)) != 0;
    }

    public void insert(int index, boolean value) {
        if (index >= 64) {
            ensureNext();
            next.insert(index - 64, value);
            return;
        }
        boolean lastBit = (data & Long.MIN_VALUE) != 0;
        long mask = (1L << index) - 1;
        long before = data & mask;
        long after = data & ~mask;
        data = before | (after << 1);
        if (value) {
            set(index);
        } else {
            clear(index);
        }
        if (lastBit || next != null) {
            ensureNext();
            next.insert(0, lastBit);
        }
    }

    public boolean remove(int index) {
        if (index >= 64) {
            ensureNext();
            return next.remove(index - 64);
        }
        long mask = 1L << index;
        boolean value = (data & mask) != 0;
        data &= ~mask;
        mask = mask - 1;
        long before = data & mask;
        long after = data & ~mask;
        data = before | (after >>> 1);
        if (next != null) {
            if (next.get(0)) {
                set(63);
            }
            next.remove(0);
        }
        return value;
    }

    public int countOnesBefore(int index) {
        if (next == null) {
            if (index >= 64) {
                return Long.bitCount(data);
            }
            return Long.bitCount(data & ((1L << index) - 1));
        }
        if (index < 64) {
            return Long.bitCount(data & ((1L << index) - 1));
        }
        return next.countOnesBefore(index - 64) + Long.bitCount(data);
    }

    @Override
    public String toString() {
        return next == null ? Long.toBinaryString(data) : next.toString() + "xx" + Long.toBinaryString(data);
    }
}
