/*
 * FileEntry backed by a java.io.File, wrapping each child in a new FileTarget.
 */
package app.docfile;

import java.io.File;

/** A FileEntry on a local file or folder. */
public class FileTarget implements FileEntry {
    public final File file;

    public FileTarget(File file) {
        this.file = file;
    }

    @Override
    public FileEntry[] listChildren() {
        File[] files = file.listFiles();
        // listFiles gives null for a non-folder or an unreadable folder. Returning an empty array
        // spares callers a null check.
        if (files == null) {
            return new FileEntry[0];
        }
        FileEntry[] children = new FileEntry[files.length];
        for (int i = 0; i < files.length; i++) {
            // Builds new wrappers on every call, in the order that listFiles returns, which is not
            // sorted.
            children[i] = new FileTarget(files[i]);
        }
        return children;
    }

    @Override
    public String getName() {
        return file.getName();
    }
}
