package app.evvavo.home;

/**
 * Receives a string result, such as the path that ActivityResultHandler passes for kind 0.
 */
public interface StringFilter {
    /**
     * Handles the given string.
     *
     * @param message The string to handle.
     */
    boolean accept(String message);
}
