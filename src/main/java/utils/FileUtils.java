/*
 * Collects stateless helpers for the screens: reading a Uri's name or the Uri an Intent carries,
 * sharing a file as a PDF through FileProvider, and formatting dates and sizes. It also holds
 * small Bundle, view and resource wrappers. The ContentResolver is asked for names only for
 * content Uris.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;
import androidx.core.os.BundleKt;

import app.files2.StringIds;

import com.velvera.evvavo.EvvaVoApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

/**
 * Uri, view and share helpers of the home, viewer and archive screens.
 */
public final class FileUtils {

    /**
     * The provider's display name, else the last path segment. Never null.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException e) {
                Log.e("FileUtils", "getFileName: " + e);
            }
        }
        // Unlike queryName in util.FileUtils, no File-path fallback follows here; a Uri with
        // neither a display name nor a last segment gives the empty string.
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "" : name;
    }

    /**
     * The first view with id in root's tree, root included; null when there is none.
     */
    public static View findChildViewById(int id, View root) {
        // View.findViewById checks root itself before its descendants, so root is returned when
        // its own id matches.
        return root.findViewById(id);
    }

    /**
     * VIEW brings the file as data; SEND as EXTRA_STREAM. Null when neither is there.
     */
    public static Uri getUriFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getData();
        // EXTRA_STREAM is read only for ACTION_SEND, and only when getData gave nothing; a VIEW
        // intent without data yields null.
        if (uri == null && Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        return uri;
    }

    /**
     * Sends one PDF through the app's FileProvider, read permission granted.
     */
    public static void shareFile(Context context, File file) {
        if (!file.exists()) {
            return;
        }
        Uri uri;
        try {
            // The authority is the package name plus ".fileprovider" and must equal the provider's
            // declared authority. A file outside the provider's configured paths makes
            // getUriForFile throw IllegalArgumentException, and then nothing is shared.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            Log.e("FileUtils", "shareFile: " + e);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app cannot open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(StringIds.share_file)));
    }

    public static String formatDate(long time) {
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static String formatSize(long size) {
        // Reads EvvaVoApplication.appContext, so this must not run before the application has set
        // it.
        return Formatter.formatFileSize(EvvaVoApplication.appContext, size);
    }

    /** savedstate's error for a key whose value is missing or not a Bundle. */
    public static void throwMissingKey(String key) {
        throw new IllegalStateException("No valid saved state was found for the key '" + key
                + "'. It may be missing, null, or not of the expected type.");
    }

    /** core-ktx bundleOf; each pair is a key-value entry. */
    public static Bundle createBundle(Object... pairs) {
        // Each argument must be a Map.Entry with a String key, or the casts throw
        // ClassCastException. bundleOf picks the put method from the value's type, and a repeated
        // key keeps the last value.
        Bundle bundle = new Bundle(pairs.length);
        for (Object pair : pairs) {
            Map.Entry entry = (Map.Entry) pair;
            bundle.putAll(BundleKt.bundleOf(new Pair<>((String) entry.getKey(), entry.getValue())));
        }
        return bundle;
    }

    public static void putBundle(Bundle bundle, String key, Bundle value) {
        bundle.putBundle(key, value);
    }

    public static ColorStateList getColorStateList(Context context, int resourceId) {
        return AppCompatResources.getColorStateList(context, resourceId);
    }
}
