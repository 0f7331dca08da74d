/*
 * Two callbacks; renameFile gets the full old path but only the bare new name.
 */
package listeners;

/**
 * What the file-name dialog calls on its host activity: rename a file, or make a folder in the
 * folder being browsed.
 */
public interface SearchQueryListener {
    void renameFile(String oldPath, String newName);

    void createFolder(String folderName);
}
