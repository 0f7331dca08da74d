/*
 * A minimal documents provider over one directory, standing in for the folder picked for save as.
 * The tree Uri's document id "root" maps to the directory, and any other id maps to a file of that
 * name inside it. query answers both a listing of the children and a display-name lookup. call
 * creates a new empty file. openFile hands back a descriptor for the actual file. The other
 * members return fixed values.
 */
package com.velvera.evvavo.comments;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The folder a user picks for save as: a document tree "root" over one directory, answering the calls of
 * DocumentsContract (children, display name, create, open) as a documents provider does.
 */
public class FolderProvider extends ContentProvider {
    /**
     * This field is static because Robolectric creates the provider instance; tests set it before
     * creating the provider.
     */
    static File folder;

    private static File file(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        return id.equals("root") ? folder : new File(folder, id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A children listing gets one row per file name, used as the document id. Any other Uri
        // gets one row with its display name. The projection is not used.
        if (uri.getPath().endsWith("/children")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Document.COLUMN_DOCUMENT_ID});
            for (String name : folder.list()) {
                cursor.addRow(new Object[]{name});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{Document.COLUMN_DISPLAY_NAME});
        cursor.addRow(new Object[]{file(uri).getName()});
        return cursor;
    }

    /** DocumentsContract.createDocument: a new empty file under its display name. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Whatever the method, the call creates the file. createNewFile returns false rather than
        // throwing if the name exists, so an existing file would be reused.
        Uri parent = extras.getParcelable("uri");
        String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
        try {
            new File(folder, name).createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Bundle out = new Bundle();
        // The returned document Uri uses the display name as its id, which file() then maps back
        // into the folder.
        out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, name));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns the mode string, such as "w" or "rw", into the flags the descriptor
        // needs.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "application/pdf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
