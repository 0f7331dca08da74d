/*
 * read opens uri through the content resolver and returns its whole content as one byte array.
 */
package pdfsource;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Where the viewer reads the document from: the Uri's bytes.
 */
public final class PdfDecryptionStrategy {
    public final int kind;
    public Uri uri;

    public PdfDecryptionStrategy(int kind) {
        this.kind = kind;
    }

    public byte[] read(Context context) throws IOException {
        // uri must be set before read. Try-with-resources closes the stream even when reading
        // throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                // A resolver that gives no stream becomes an IOException naming the uri.
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks, so the whole document ends up in memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
