package encoders;

/** An encoder registered for a class of objects. */
public interface ObjectEncoder extends Encoder {
}
