/*
 * Builds the emoji config only if some content provider answers the LOAD_EMOJI_FONT intent; its
 * metadata loader is a FontRequestState, whose loads always fail.
 */
package app.support;

import android.content.Context;
import android.content.Intent;

import androidx.emoji2.text.standin.FontRequestEmojiCompatConfig;

import app.emoji.FontRequestState;

/**
 * emoji2's default config: null when no app on the device provides emoji fonts.
 */
public final class FontLoader {

    public static FontRequestEmojiCompatConfig createConfig(Context context) {
        // queryIntentContentProviders with flags 0 lists the matching providers; an empty list
        // means none is installed.
        if (context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).isEmpty()) {
            return null;
        }
        FontRequestEmojiCompatConfig config = new FontRequestEmojiCompatConfig();
        config.metadataLoader = new FontRequestState(context);
        return config;
    }
}
