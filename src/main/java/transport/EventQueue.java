package transport;

/** The store of events waiting to be sent. */
public interface EventQueue {
}
