/*
 * Groups stateless file helpers: opening a link through a browser chooser, formatting a
 * modification time, and counting, deleting and collecting files below a directory. It also finds
 * a name for a content or file Uri and builds base names and free directory paths. The tree
 * walkers recurse through File.listFiles and treat a null listing as empty. User-visible strings
 * come from StringIds.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import app.files2.StringIds;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * File helpers shared by home, archives and account.
 */
public final class FileUtils {

    /**
     * Called at start and on every configuration change. The body was lost and nothing in the
     * callers implies one.
     */
    public static void refresh(Context context) {
    }

    /**
     * Opens the URL in a browser picked from a chooser titled select_browser. A detached fragment
     * gives a null context; nothing is opened then.
     */
    public static void openUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent chooser = Intent.createChooser(view, context.getString(StringIds.select_browser));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no activity can take the chooser, startActivity throws ActivityNotFoundException
        // and the user sees the browser_not_found toast instead.
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, StringIds.browser_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The last-modified time: "Today 09:30", "Yesterday 18:02", else "2024-05-01 18:02".
     */
    public static String formatModifyTime(File file) {
        // File.lastModified returns 0 for a missing file, which then formats as the epoch date.
        long time = file.lastModified();
        String clock = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        if (DateUtils.isToday(time)) {
            return com.velvera.evvavo.EvvaVoApplication.appContext.getString(StringIds.today) + " " + clock;
        }
        // Adding one day maps yesterday onto today: yesterday 18:02 plus 24 h falls today, so
        // isToday holds.
        if (DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return com.velvera.evvavo.EvvaVoApplication.appContext.getString(StringIds.yesterday) + " " + clock;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The number of regular files at or below file.
     */
    public static long countEntries(File file) {
        // A path that is neither a directory nor a regular file, such as a missing one, counts as
        // 0.
        if (!file.isDirectory()) {
            return file.isFile() ? 1L : 0L;
        }
        long count = 0;
        // listFiles returns null when the directory cannot be read, and that subtree then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                count += countEntries(child);
            }
        }
        return count;
    }

    /**
     * Deletes children before their directory, since File.delete fails on a non-empty directory.
     * The result is only that of deleting file itself, so a child left behind makes it false.
     */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * The display name of uri with its extension, else its last path segment. Never null.
     */
    public static String queryName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // A failed provider query is only logged, and the name then falls back to the
                // Uri's path.
                Log.e("FileUtils", "queryName: " + e);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        if (name == null && uri.getPath() != null) {
            name = new File(uri.getPath()).getName();
        }
        return name == null ? "" : name;
    }

    /**
     * Adds below dir, recursively, the absolute path of each file whose lower-case name ends with
     * one of extensions.
     */
    public static void collectFiles(File dir, List<String> extensions, List<String> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, extensions, out);
            } else if (child.isFile()) {
                // Names are lower-cased with Locale.ROOT, so extensions must be given in lower
                // case, e.g. ".pdf", and they match as plain suffixes.
                String name = child.getName().toLowerCase(Locale.ROOT);
                for (String extension : extensions) {
                    if (name.endsWith(extension)) {
                        out.add(child.getAbsolutePath());
                        // Stopping at the first matching extension adds a file once, even when
                        // several extensions match it.
                        break;
                    }
                }
            }
        }
    }

    /**
     * The name without folder and last extension: "/a/x.tar.zip" gives "x.tar".
     */
    public static String getBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name whose only dot is its first character whole: ".nomedia" stays
        // ".nomedia", and "notes" stays "notes".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * path when nothing exists there, else the first free "path(1)", "path(2)", ...
     */
    public static String uniqueDirPath(String path) {
        if (!new File(path).exists()) {
            return path;
        }
        int i = 1;
        // Counts up from 1: with "/d/New" and "/d/New(1)" both taken, the result is "/d/New(2)".
        while (new File(path + "(" + i + ")").exists()) {
            i++;
        }
        return path + "(" + i + ")";
    }

    /**
     * An error that cannot be delivered to a subscriber goes to RxJava's global handler.
     */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
