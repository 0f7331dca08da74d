/*
 * Carries a kind code and two untyped payloads whose types depend on the kind. run casts them to
 * match, so each kind must come with the right objects or a ClassCastException follows. Every step
 * touches views or fragments, so the task has to run on the UI thread.
 */
package common;

import android.text.InputType;
import android.view.View;

import app.dialog.InputDialog;
import app.extract.PasswordCallback;
import app.extract.PdfExtractTask;
import app.files2.StringIds;
import app.files2.ViewIds;

import com.github.barteksc.pdfviewer.PDFView;
import com.velvera.evvavo.fragment.LocalFilesFragment;

import java.io.File;
import java.util.ArrayList;

import search.SearchRecordItem;

/**
 * Tasks posted to the UI thread: 4 asks for an archive's password; 8 shows the page of the first
 * search hit; 9 ends the search progress; 13 gives the folder tab its new listing.
 */
public final class ContextAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContextAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // The worker waits until the callback hands it a password, or null on cancel.
                PdfExtractTask task = (PdfExtractTask) first;
                // The same PasswordCallback serves as the dialog's result callback and its dismiss
                // listener, so both ways of closing reach it.
                PasswordCallback callback = new PasswordCallback(task);
                InputDialog dialog = new InputDialog();
                // second supplies the string that is formatted into the title.
                dialog.title = task.activity.getString(StringIds.file_input_password, (String) second);
                dialog.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                dialog.cancelable = false;
                dialog.callback = callback;
                dialog.dismissListener = callback;
                dialog.show(task.activity.getSupportFragmentManager(), "password");
                return;
            }
            case 8: {
                PDFView pdfView = (PDFView) first;
                // second is a SearchRecordItem; jumpTo moves to its page with animation, and then
                // the current match is shown.
                pdfView.jumpTo(((SearchRecordItem) second).pageIndex, true);
                pdfView.showCurrentMatch();
                return;
            }
            case 9: {
                // Finds the progress bar from the root of the PDFView passed as second, and first
                // is not read here; the null check covers a layout that lacks that view.
                View progressBar = ((PDFView) second).getRootView().findViewById(ViewIds.searchingProgressBar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                // Handles kind 13 and any other kind that no case above matches.
                LocalFilesFragment fragment = (LocalFilesFragment) first;
                ArrayList files = (ArrayList) second;
                fragment.fileAdapter.setFiles(files);
                boolean empty = files.isEmpty();
                // An empty listing shows the empty view in place of the list.
                fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                fragment.fileList.setVisibility(empty ? View.GONE : View.VISIBLE);
                // Then displays the view model's current path.
                fragment.showPath(new File(fragment.viewModel.getCurrentPath()));
            }
        }
    }
}
