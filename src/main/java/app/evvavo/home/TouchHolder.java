/*
 * Stores a kind code and its target as final fields; which type the target has depends on the
 * kind.
 */
package app.evvavo.home;

/** What a touch-exploration listener acts on: kind 5 a search bar, others a text field. */
public class TouchHolder {
    public final int kind;
    public final Object target;

    public TouchHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
