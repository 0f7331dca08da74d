/*
 * Links an item-helper listener entry to the view model that registered it.
 */
package app.files2;

public final class FileListObserver {
    public final FileManagerViewModel viewModel;

    public FileListObserver(FileManagerViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
