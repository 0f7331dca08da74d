package coordinator;

/** The behavior a coordinator child is laid out by. */
public class LayoutBehavior {
}
