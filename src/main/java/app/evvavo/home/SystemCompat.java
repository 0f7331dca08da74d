/*
 * Static wrappers around platform calls that need API 26, so each caller can keep them behind its
 * own SDK check.
 */
package app.evvavo.home;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public abstract class SystemCompat {
    /**
     * Files.move throws an IOException on failure, and without REPLACE_EXISTING it fails when the
     * target already exists.
     */
    public static void moveFile(Path path, Path path2, CopyOption[] copyOptions) throws IOException {
        Files.move(path, path2, copyOptions);
    }

    public static NotificationChannel getChannel(NotificationManager notificationManager) {
        // Returns null if no channel with this id has been created; createChannel uses the same
        // id.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setColorMode(Configuration config, int colorMode) {
        config.colorMode = colorMode;
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
