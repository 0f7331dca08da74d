package handler;

/** The handler a listener queue delivers on. */
public class CallbackHandler {
}
