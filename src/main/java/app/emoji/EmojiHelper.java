/*
 * Each helper has its own TextPaint. The ThreadLocal is static and shared by all helpers, and it
 * holds nothing for a thread until that thread stores its own buffer.
 */
package app.emoji;

import android.text.TextPaint;

/** Checks whether emoji can be drawn with a paint; builders are the per-thread scratch buffers. */
public class EmojiHelper {
    public static final ThreadLocal builders = new ThreadLocal();
    public final TextPaint paint = new TextPaint();
}
