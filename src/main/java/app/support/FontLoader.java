package app.support;

import android.content.Context;
import android.content.Intent;

import app.emoji.FontRequestState;

/**
 * emoji2's default config: null when no app on the device provides emoji fonts.
 */
public final class FontLoader {

    public static androidx.recyclerview.widget.x_2 createConfig(Context context) {
        if (context.getPackageManager().queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).isEmpty()) {
            return null;
        }
        androidx.recyclerview.widget.x_2 config = new androidx.recyclerview.widget.x_2();
        config.b = new FontRequestState(context);
        return config;
    }
}
