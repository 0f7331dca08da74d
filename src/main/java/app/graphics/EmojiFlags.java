/*
 * A global mutable int of flags, shared by every reader through the static field.
 */
package app.graphics;

/** The emoji processing flags in force. */
public final class EmojiFlags {
    public static int flags;

    private EmojiFlags() {
    }
}
