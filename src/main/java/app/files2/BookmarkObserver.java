/*
 * Links a data-store listener entry back to the view model that added it.
 */
package app.files2;

public final class BookmarkObserver {
    public final FileManagerViewModel viewModel;

    public BookmarkObserver(FileManagerViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
