package back;

/** Registers back callbacks on API 34 and up, with progress. */
public class Api34BackCallbackDelegate extends Api33BackCallbackDelegate {
}
