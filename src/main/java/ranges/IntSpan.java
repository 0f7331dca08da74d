/*
 * Both ends are included; toString joins first and last with two dots, e.g. 3..7.
 */
package ranges;

/** A closed range of ints, first to last. */
public class IntSpan {
    public final int first;
    public final int last;

    public IntSpan(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
