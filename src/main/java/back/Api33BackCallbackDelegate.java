package back;

/** Registers back callbacks on API 33. */
public class Api33BackCallbackDelegate {
}
