/*
 * Callback contract for row taps; it receives the tapped LocalFile, which may be a folder.
 */
package adapter;

import com.velvera.evvavo.data.LocalFile;

/**
 * Told which row of the recent or local file list was tapped, to open that file or folder.
 */
public interface FileOpenListener {
    void onItemClick(LocalFile file);
}
