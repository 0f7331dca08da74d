/*
 * Builds a MessageDialog around an inflated list of the names and shows it through the activity's
 * fragment manager under the tag delete. context must be an AppCompatActivity, because the same
 * object inflates the list, loads the strings and supplies the fragment manager.
 */
package helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.MessageDialog;
import app.dialog.PositiveAction;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;

import java.util.ArrayList;

/**
 * The delete prompt of the selection: the names to delete listed under the question.
 */
public final class ActionHelper {

    /**
     * Shows the prompt; Delete runs action. folder chooses the folder wording.
     */
    public static void show(Context context, ArrayList<String> names, PositiveAction action, boolean folder) {
        View listView = LayoutInflater.from(context).inflate(LayoutIds.delete_file_alertdialog, null);
        ListView list = listView.findViewById(ViewIds.deleteFileAlertDialogList);
        // Each name becomes one row of custom_simple_list_item; an empty list shows the question
        // with no rows.
        list.setAdapter(new ArrayAdapter<>(context, LayoutIds.custom_simple_list_item, names));
        MessageDialog dialog = new MessageDialog();
        dialog.title = context.getString(folder ? StringIds.delete_folder : StringIds.delete_file);
        dialog.messageText = context.getString(folder ? StringIds.confirm_delete_folder : StringIds.confirm_delete_file);
        dialog.customView = listView;
        dialog.positiveText = context.getString(StringIds.delete);
        dialog.positiveAction = action;
        dialog.negativeText = context.getString(StringIds.cancel);
        // Cancel runs no action; only Delete triggers the passed action.
        dialog.negativeAction = null;
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "delete");
    }
}
