/*
 * Callback contract for a file row's overflow button; it is handed that row's LocalFile.
 */
package adapter;

import com.velvera.evvavo.data.LocalFile;

/**
 * Told whose "more" button was tapped in a file list.
 */
public interface FileMoreListener {
    void onMoreClick(LocalFile file);
}
