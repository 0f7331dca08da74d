/*
 * Builds its view in onCreateView and keeps the name field and error text in fields that onConfirm
 * reads, so onConfirm must run only after the view exists. onConfirm trims the input, ignores an
 * empty name, and shows checkName's message without closing. A valid name dismisses the dialog and
 * then calls the hosting activity, which must implement the interface its kind expects. checkName
 * tests characters, then byte length, then duplicates, and returns the first failure.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;

import dialog.FolderNameCallback;
import listeners.SearchQueryListener;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Asks for a file or folder name (layout input_dialog). Kind 0 names a new folder for the folder
 * picker (FolderNameCallback.onNameEntered), kind 1 a new folder in the home list
 * (SearchQueryListener.createFolder), kind 2 the new name of the file at path
 * (SearchQueryListener.renameFile). A name with a forbidden character, a name too long for the
 * file system, or, on rename, the name of another file in the same folder is refused with its
 * message in error_text.
 */
public final class FileNameDialog extends DialogFragment {
    /**
     * Checked one character at a time with indexOf, so the order of the set does not matter.
     */
    public static final String FORBIDDEN_CHARACTERS = "\\/:*?\"<>|";
    /**
     * Counted in UTF-8 bytes, not characters: 100 three-byte characters make 300 bytes and fail,
     * though only 100 were typed.
     */
    public static final int MAX_NAME_BYTES = 255;

    public final int kind;
    public final String path;
    public EditText nameInput;
    public TextView errorText;

    /**
     * path is only read when kind is 2; kinds 0 and 1 may pass null.
     */
    public FileNameDialog(int kind, String path) {
        this.kind = kind;
        this.path = path;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.input_dialog, container, false);
        TextView title = view.findViewById(ViewIds.customDialogTitle);
        // Only kind 2 gets the rename title; kinds 0 and 1 share the new-folder title.
        title.setText(kind == 2 ? StringIds.rename_file : StringIds.new_folder);
        nameInput = view.findViewById(ViewIds.folder_name_input);
        errorText = view.findViewById(ViewIds.error_text);
        errorText.setVisibility(View.GONE);
        // Prefills the current name, extension included, since File.getName returns the whole last
        // path segment.
        if (kind == 2 && path != null) {
            nameInput.setText(new File(path).getName());
        }
        Button positive = view.findViewById(ViewIds.positive_button);
        Button negative = view.findViewById(ViewIds.negative_button);
        positive.setOnClickListener(v -> onConfirm());
        negative.setOnClickListener(v -> dismiss());
        return view;
    }

    public void onConfirm() {
        // Trimming first means a name of only spaces counts as empty and the click does nothing,
        // with no error shown.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        int error = checkName(name);
        if (error != 0) {
            // error is a string resource id, so setText(int) loads the message; the dialog stays
            // open for another try.
            errorText.setText(error);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        dismiss();
        switch (kind) {
            case 0:
                ((FolderNameCallback) requireActivity()).onNameEntered(name);
                break;
            case 1:
                ((SearchQueryListener) requireActivity()).createFolder(name);
                break;
            // Any kind other than 0 or 1 takes this branch and passes path as given.
            default:
                ((SearchQueryListener) requireActivity()).renameFile(path, name);
                break;
        }
    }

    /** The string id of what is wrong with the name, or 0. */
    public int checkName(String name) {
        // Example: "a:b" stops at index 1 with the forbidden-symbol message before the length is
        // ever checked.
        for (int i = 0; i < name.length(); i++) {
            if (FORBIDDEN_CHARACTERS.indexOf(name.charAt(i)) >= 0) {
                return StringIds.named_faild_because_of_specific_symbol;
            }
        }
        if (name.getBytes(StandardCharsets.UTF_8).length > MAX_NAME_BYTES) {
            return StringIds.less_than_characters;
        }
        // Only for rename: keeping the same name passes, while any other existing entry in the
        // parent folder, file or directory alike, counts as a duplicate.
        if (kind == 2 && path != null) {
            File old = new File(path);
            if (!name.equals(old.getName()) && new File(old.getParentFile(), name).exists()) {
                return StringIds.file_name_duplicated;
            }
        }
        return 0;
    }
}
