/*
 * Starts a font load whose outcome goes to the given callback.
 */
package app.emoji;

public interface FontRequestWrapper {
    void load(FontRequestCallback callback);
}
