/*
 * Wraps a document-tree Uri and answers FileEntry queries through the content resolver:
 * listChildren queries the tree's child documents and wraps each id in a new SaveTarget, and
 * getName queries the display name. Both methods catch RuntimeException from the resolver, so an
 * unreadable folder lists as empty and an unreadable name falls back to the Uri's last path
 * segment.
 */
package app.files;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.docfile.FileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A document in a folder the user chose through the system's document tree: the folder that save as
 * writes into (listed for a unique name) and the document it created there.
 */
public class SaveTarget implements FileEntry {
    public final Context context;
    public final Uri uri;

    public SaveTarget(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public FileEntry[] listChildren() {
        List<FileEntry> children = new ArrayList<>();
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        // Only the document id column is requested; each row's id is turned back into a tree-based
        // document Uri, which keeps the children inside the same granted tree.
        try (Cursor cursor = context.getContentResolver().query(childrenUri,
                new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                children.add(new SaveTarget(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0))));
            }
        } catch (RuntimeException e) {
            // a folder that cannot be read has no entries
        }
        return children.toArray(new FileEntry[0]);
    }

    @Override
    public String getName() {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
            // A null cursor or an empty result also falls back to the last path segment.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : uri.getLastPathSegment();
        } catch (RuntimeException e) {
            return uri.getLastPathSegment();
        }
    }
}
