/*
 * Connects a screen to two shared sources: the recent-files list in the data store and the folder
 * listing held by the item helper. Each change edits the backing list first and is then announced.
 * Listing edits end in notifyListeners. Recent-list edits end in save, and in deleteItem and
 * replaceRecent also in dispatchFiles. The observers added in the constructor tie this instance to
 * both sources until onCleared removes them.
 */
package app.files2;

import androidx.lifecycle.ViewModel;

import app.popup.ItemHelper;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.YunTuFilesDataStore;

import sorting.FileKeyExtractor;
import util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/** Keeps the recent files and the listing of the current folder in step. */
public final class FileManagerViewModel extends ViewModel {
    /**
     * Shared store whose files list is edited in place, so every holder of the store sees a change
     * even before save runs.
     */
    public final YunTuFilesDataStore fileStore;
    /**
     * secondary holds the current directory as a File, primary its listing as an ArrayList, and
     * tertiary the ArrayList of observers; each is cast on use.
     */
    public final ItemHelper browser;
    public final ArrayList fileList = new ArrayList();
    public final ArrayList dirList = new ArrayList();

    public FileManagerViewModel(YunTuFilesDataStore fileStore, ItemHelper browser) {
        this.fileStore = fileStore;
        this.browser = browser;
        // Each new view model adds one more listener to both the store and the helper; onCleared
        // removes them.
        fileStore.listeners.add(new BookmarkObserver(this));
        ((ArrayList) browser.tertiary).add(new FileListObserver(this));
    }

    @Override
    protected void onCleared() {
        // Removal matches viewModel by identity, so observers of other live instances stay
        // registered.
        fileStore.listeners.removeIf(observer -> observer.viewModel == this);
        ((ArrayList<FileListObserver>) browser.tertiary).removeIf(observer -> observer.viewModel == this);
    }

    /**
     * The head test uses reference identity while remove uses equals, so an equal but distinct
     * object at index 0 is swapped for this one. Example: 30 entries without file become 31 after
     * the insert, and the trim drops index 30.
     */
    public void addRecent(LocalFile file) {
        YunTuFilesDataStore store = fileStore;
        if (store.files.isEmpty() || store.files.get(0) != file) {
            store.files.remove(file);
            store.files.add(0, file);
            // Only the 30 most recent files are kept
            if (store.files.size() > 30) {
                store.files.subList(30, store.files.size()).clear();
            }
            store.save();
        }
    }

    public String getCurrentPath() {
        return ((File) browser.secondary).getAbsolutePath();
    }

    public void setCurrentDirectory(String path) {
        ItemHelper helper = browser;
        // A repeat call for the current directory returns before relisting, so no listener fires.
        if (((File) helper.secondary).getAbsolutePath().equals(path)) return;
        helper.secondary = new File(path);
        helper.primary = ItemHelper.listPdfFiles((File) helper.secondary);
        helper.notifyListeners();
    }

    /**
     * Tries a plain delete first. If that fails, only a directory for which countEntries reports
     * zero goes on to deleteRecursively; any other failure returns false with nothing changed.
     */
    public boolean deleteItem(LocalFile item) {
        ItemHelper helper = browser;
        if (item.delete()) {
            ((ArrayList) helper.primary).remove(item);
            helper.notifyListeners();
            YunTuFilesDataStore store = fileStore;
            // The recent list is saved and dispatched only when it actually held the item.
            if (store.files.remove(item)) {
                store.save();
                store.dispatchFiles();
            }
            return true;
        }

        if (!item.isDirectory()) return false;

        long numEntries = FileUtils.countEntries(item);
        if (numEntries != 0L) return false;

        FileUtils.deleteRecursively(item);
        ((ArrayList) helper.primary).remove(item);
        helper.notifyListeners();

        YunTuFilesDataStore store = fileStore;
        if (store.files.remove(item)) {
            store.save();
            store.dispatchFiles();
        }
        return true;
    }

    /**
     * Sorts the shared listing in place, by key 1 descending and then key 2 ascending, so the
     * folder order changes for every reader. The caller gets a copy.
     */
    public ArrayList getSortedFiles() {
        ItemHelper helper = browser;
        ((ArrayList) helper.primary).sort(Comparator.comparing(new FileKeyExtractor(1)).reversed().thenComparing(new FileKeyExtractor(2)));
        return new ArrayList((ArrayList) helper.primary);
    }

    /**
     * Recent files come first, then PDFs from the PDF directory not already in the results. The
     * first pass keeps any existing entry; the second keeps files only. The last extension is
     * dropped only when the dot is past index 0, and matching ignores case: Report.v2.pdf is
     * tested as Report.v2, while .pdf stays whole.
     */
    public ArrayList searchFiles(String query) {
        ArrayList results = new ArrayList();
        YunTuFilesDataStore store = fileStore;

        for (File f : new ArrayList<LocalFile>(store.files)) {
            if (!f.exists()) continue;

            String name = f.getName();
            int dot = name.lastIndexOf(".");
            if (dot > 0) name = name.substring(0, dot);

            if (!name.toLowerCase().contains(query.toLowerCase())) continue;

            results.add(f);
        }

        ArrayList<LocalFile> tempList = new ArrayList<>();
        ItemHelper.collectFiles(ItemHelper.listPdfFiles(new File(EvvaVoApplication.getPdfDirectory())), tempList);
        for (File f : tempList) {
            if (!f.isFile() || results.contains(f)) continue;

            String name = f.getName();
            int dot = name.lastIndexOf(".");
            if (dot > 0) name = name.substring(0, dot);

            if (!name.toLowerCase().contains(query.toLowerCase())) continue;

            results.add(f);
        }

        return results;
    }

    /**
     * Keeps the replacement at the old position, so [a, b, c] with b replaced by d gives [a, d,
     * c]. An absent oldFile leaves the listing and listeners untouched.
     */
    public void replaceFile(LocalFile oldFile, LocalFile newFile) {
        ItemHelper helper = browser;
        int idx = ((ArrayList) helper.primary).indexOf(oldFile);
        if (idx < 0) return;
        ((ArrayList) helper.primary).remove(oldFile);
        ((ArrayList) helper.primary).add(idx, newFile);
        helper.notifyListeners();
    }

    /**
     * The same positional swap on the recent list, then save and dispatchFiles; nothing happens
     * when oldFile is absent.
     */
    public void replaceRecent(LocalFile oldFile, LocalFile newFile) {
        YunTuFilesDataStore store = fileStore;
        int idx = store.files.indexOf(oldFile);
        if (idx < 0) return;
        store.files.remove(oldFile);
        store.files.add(idx, newFile);
        store.save();
        store.dispatchFiles();
    }
}
