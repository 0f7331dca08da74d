package transport;

/** A clock of the transport runtime. */
public interface TimeSource {

    long getTime();
}
