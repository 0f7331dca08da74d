/*
 * Wraps a name in an object whose toString shows it in angle brackets, e.g. "<done>".
 */
package symbols;

/** A named marker object. */
public final class Marker {
    public final String name;

    public Marker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
