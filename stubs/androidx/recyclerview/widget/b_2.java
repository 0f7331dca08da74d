package androidx.recyclerview.widget;

/**
 * Stands in for a library internal: ChildHelper.Bucket under its shrunk name, a bit set that
 * grows in 64-bit steps. d(i) reads bit i, e(i, v) inserts v at i shifting later bits up, f(i)
 * removes bit i shifting later bits down and returns it, b(i) counts the set bits before i.
 */
public class b_2 {
    public long a;
    public b_2 next;

    private void ensureNext() {
        if (next == null) {
            next = new b_2();
        }
    }

    public void set(int index) {
        if (index >= 64) {
            ensureNext();
            next.set(index - 64);
        } else {
            a |= 1L << index;
        }
    }

    public void clear(int index) {
        if (index >= 64) {
            if (next != null) {
                next.clear(index - 64);
            }
        } else {
            a &= ~(1L << index);
        }
    }

    public boolean d(int index) {
        if (index >= 64) {
            ensureNext();
            return next.d(index - 64);
        }
        return (a & (1L << index)) != 0;
    }

    public void e(int index, boolean value) {
        if (index >= 64) {
            ensureNext();
            next.e(index - 64, value);
            return;
        }
        boolean lastBit = (a & Long.MIN_VALUE) != 0;
        long mask = (1L << index) - 1;
        long before = a & mask;
        long after = a & ~mask;
        a = before | (after << 1);
        if (value) {
            set(index);
        } else {
            clear(index);
        }
        if (lastBit || next != null) {
            ensureNext();
            next.e(0, lastBit);
        }
    }

    public boolean f(int index) {
        if (index >= 64) {
            ensureNext();
            return next.f(index - 64);
        }
        long mask = 1L << index;
        boolean value = (a & mask) != 0;
        a &= ~mask;
        mask = mask - 1;
        long before = a & mask;
        long after = a & ~mask;
        a = before | (after >>> 1);
        if (next != null) {
            if (next.d(0)) {
                set(63);
            }
            next.f(0);
        }
        return value;
    }

    public int b(int index) {
        if (next == null) {
            if (index >= 64) {
                return Long.bitCount(a);
            }
            return Long.bitCount(a & ((1L << index) - 1));
        }
        if (index < 64) {
            return Long.bitCount(a & ((1L << index) - 1));
        }
        return next.b(index - 64) + Long.bitCount(a);
    }

    @Override
    public String toString() {
        return next == null ? Long.toBinaryString(a) : next.toString() + "xx" + Long.toBinaryString(a);
    }
}
