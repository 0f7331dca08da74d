package adapter;

import com.velvera.evvavo.data.LocalFile;

/**
 * Told which row of the recent or local file list was tapped.
 */
public interface FileClickListener {
    void onItemClick(LocalFile file);
}
