/*
 * Lists the four sizing modes one widget axis can take.
 */
package widgets;

/** How a widget is sized on one axis. */
public enum DimensionBehaviour {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT
}
