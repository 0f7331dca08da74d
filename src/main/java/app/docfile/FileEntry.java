/*
 * Folder-tree interface giving each entry's name and its child entries.
 */
package app.docfile;

/** An entry of a folder, as generateUniqueFileName lists it. */
public interface FileEntry {

    /** The entries inside this one; empty for a file or a folder that cannot be read. */
    FileEntry[] listChildren();

    String getName();
}
