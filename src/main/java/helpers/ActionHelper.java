/*
 * Static helpers that share no state. confirmDelete builds and shows a MessageDialog whose wording
 * depends on whether the file is a directory. The other three methods are byte and string
 * utilities that work on their own.
 */
package helpers;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.MessageDialog;
import app.files2.StringIds;
import app.popup.ActionDispatcher;

import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.data.LocalFile;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The delete prompt of the file action sheets, and zip4j's byte helpers for the ZIP header
 * reader copied into ItemHelper.
 */
public final class ActionHelper {

    /** Asks before deleting file; Delete runs ActionDispatcher kind 9. */
    public static void confirmDelete(Context context, LocalFile file) {
        // The one folder flag picks both the title and the message, so the two always agree.
        boolean folder = file.isDirectory();
        MessageDialog dialog = new MessageDialog();
        dialog.title = context.getString(folder ? StringIds.delete_folder : StringIds.delete_file);
        dialog.messageText = context.getString(folder ? StringIds.confirm_delete_folder : StringIds.confirm_delete_file);
        dialog.positiveText = context.getString(StringIds.delete);
        // The context is cast to HomeActivity here and to AppCompatActivity below, so any other
        // context throws ClassCastException.
        dialog.positiveAction = new ActionDispatcher(9, (HomeActivity) context, file);
        dialog.negativeText = context.getString(StringIds.cancel);
        dialog.negativeAction = null;
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "delete");
    }

    /** Reads until length bytes are in buffer or the stream ends; the count read. */
    public static int readFully(InputStream stream, byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        // Loops because one read may return fewer bytes than asked. For length 10, reads of 4 then
        // 6 give 10; 4 then end of stream gives 4. Length 0 returns 0 without reading.
        while (total < length) {
            int read = stream.read(buffer, offset + total, length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }

    /** True when bit number bit of b is set. */
    public static boolean isBitSet(byte b, int bit) {
        // Example: b 0x08 with bit 3 gives true, with bit 2 false.
        return (b & (1L << bit)) != 0;
    }

    /** The given charset if set, else UTF-8 when the entry is flagged so, else Cp437. */
    public static String decodeString(byte[] bytes, boolean utf8, Charset charset) {
        // An explicit charset wins over the UTF-8 flag.
        if (charset != null) {
            return new String(bytes, charset);
        }
        if (utf8) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        try {
            return new String(bytes, "Cp437");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the platform default charset when the runtime has no Cp437.
            return new String(bytes);
        }
    }
}
