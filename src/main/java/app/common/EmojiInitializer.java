/*
 * Holds the Context passed at construction; the reference is final.
 */
package app.common;

import android.content.Context;

/** The emoji font loader's context holder. */
public class EmojiInitializer {
    public final Context context;

    public EmojiInitializer(Context context) {
        this.context = context;
    }
}
