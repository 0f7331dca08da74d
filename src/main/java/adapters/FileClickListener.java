/*
 * Callback contract that receives the LocalFile of a tapped row or check box. FileListAdapter uses
 * it for both.
 */
package adapters;

import com.velvera.evvavo.data.LocalFile;

/**
 * Told which row of a file list was tapped (search results, selection, folder picker).
 */
public interface FileClickListener {
    void onFileClick(LocalFile file);
}
