/*
 * Drives the home screen under Robolectric through its file actions: each row's action sheet,
 * moving through FolderPickerActivity, clearing recents from the more menu, the selection screen's
 * bulk actions and new folders in the local list. The static helpers sheet, more, name and confirm
 * each perform one user gesture and then let the main looper settle through the inherited click
 * and idle, so every assertion sees the screen after the gesture's work has run. Each test starts
 * with the privacy agreement already stored, and files are made under root() before the activity
 * is built so the first listing includes them.
 */
package com.velvera.evvavo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.files2.StringIds.*;
import static app.files2.ViewIds.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MessageDialog;
import com.velvera.evvavo.activity.FolderPickerActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.fragment.HomeSelectionFragment;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The per-file action sheet, the folder picker, clearing recents, multi-select and new folders. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest extends HomeScreen {

    /**
     * Stores the privacy agreement before each test, so the home screen starts without asking for
     * it.
     */
    @Before
    public void agreed() {
        agree();
    }

    /** Opens the row's action sheet and taps the entry titled title. */
    static void sheet(RecyclerView list, String name, int title) {
        // Taps the row's more button; the sheet it opens is then taken as the latest dialog, so
        // nothing else may open a dialog between these two steps.
        click(row(list, name).findViewById(moreButton));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The entry is found by its displayed title, not its position, so title is a string id
        // whose localized text is compared with each menu row.
        click(row(sheet.findViewById(rv_menu_items), tv_menu_title, text(title)));
        // Choosing an entry must dismiss the sheet; a sheet left open fails the test here.
        assertFalse(sheet.isShowing());
    }

    /** The more menu's entry, then the selection screen's view with this id. */
    static View more(HomeActivity home, int entry, int id) {
        // The popup from the more button is driven through its menu by item id, and the assert
        // fails if no handler claims that id.
        click(shown(home, homeMoreBtn));
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(entry, 0));
        idle();
        // Only the select entry swaps in the selection screen, so only then is id looked up and
        // required to be shown; any other entry returns null and id is ignored, which is why the
        // clear-recents test passes 0.
        return entry == homeViewMoreSelect ? shown(home, id) : null;
    }

    /** Types the name into the open name dialog (tag) and confirms it; the dialog's error text, if shown. */
    static String name(FragmentActivity activity, String tag, String name) {
        // The dialog is found as a fragment by its tag, so it must already be open and committed;
        // a missing tag fails with a NullPointerException rather than an assertion.
        View dialog = ((Fragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
        ((EditText) dialog.findViewById(folder_name_input)).setText(name);
        click(dialog.findViewById(positive_button));
        TextView error = dialog.findViewById(error_text);
        // Null means no error text is visible after confirming, which the callers read as the name
        // being accepted and the dialog done.
        return error.isShown() ? error.getText().toString() : null;
    }

    /**
     * Confirms the MessageDialog under tag by tapping its positive button; the caller must have
     * opened that dialog first.
     */
    static void confirm(HomeActivity home, String tag) {
        MessageDialog dialog = (MessageDialog) home.getSupportFragmentManager().findFragmentByTag(tag);
        click(dialog.requireView().findViewById(positive_button));
    }

    @Test
    public void theSheetOpensRenamesSharesDeletesAndRemovesFromRecents() throws Exception {
        pdf(root(), "a.pdf");
        pdf(root(), "b.pdf");
        HomeActivity home = home(new Intent()).get();
        RecyclerView local = HomeFilesTest.localList(home);
        // Choosing open from the sheet must start the viewer for a.pdf just as a row tap does.
        sheet(local, "a.pdf", open);
        HomeFilesTest.assertViewerOpened("a.pdf");

        sheet(local, "a.pdf", rename);
        // The same dialog is used three times: an existing name and a name containing ? each show
        // their error text and keep it open, so the third name still reaches it.
        assertEquals(text(file_name_duplicated), name(home, "rename", "b.pdf"));
        assertEquals(text(named_faild_because_of_specific_symbol), name(home, "rename", "c?.pdf"));
        assertNull(name(home, "rename", "c.pdf"));
        assertTrue(new File(root(), "c.pdf").isFile());
        assertFalse(new File(root(), "a.pdf").exists());
        // The renamed file stays in the local list beside the external folder, and a.pdf is gone
        // from it.
        assertEquals("external,b.pdf,c.pdf", names(local));
        // Opening a.pdf put it at the head of recents; the rename carries that entry over to c.pdf
        // instead of dropping it.
        assertEquals("c.pdf", home.fileViewModel.fileStore.files.get(0).getName());

        sheet(local, "b.pdf", share);
        // Share wraps a single ACTION_SEND in a chooser, and the stream Uri's path ends in the
        // file's name.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/b.pdf"));

        sheet(local, "b.pdf", delete);
        // Delete waits for the dialog tagged delete; only after its positive button is the file
        // gone from disk and list.
        confirm(home, "delete");
        assertFalse(new File(root(), "b.pdf").exists());
        assertEquals("external,c.pdf", names(local));

        RecyclerView recent = HomeFilesTest.recentList(home);
        assertEquals("c.pdf", names(recent));
        // Removing from recents empties the recent list and shows the empty hint, yet, unlike
        // delete, leaves the file on disk.
        sheet(recent, "c.pdf", remove);
        assertTrue(home.fileViewModel.fileStore.files.isEmpty());
        assertTrue(shown(home, noDocumentInfo).isShown());
        assertTrue(new File(root(), "c.pdf").isFile());
    }

    @Test
    public void moveGoesThroughTheFolderPicker() throws Exception {
        pdf(root(), "a.pdf");
        pdf(root(), "b.pdf");
        pdf(new File(root(), "docs"), "b.pdf");
        new File(root(), "docs/sub").mkdirs();
        ActivityController<HomeActivity> controller = home(new Intent());
        HomeActivity home = controller.get();
        RecyclerView local = HomeFilesTest.localList(home);
        // Opening a.pdf this way puts it in recents; the activity it starts is drained so the next
        // nextStarted returns the picker.
        home.openFileWithExternalApp(new LocalFile(new File(root(), "a.pdf").toURI()));
        nextStarted();

        sheet(local, "a.pdf", move);
        Intent pick = nextStarted();
        assertEquals(FolderPickerActivity.class.getName(), pick.getComponent().getClassName());
        // Home is paused while the picker runs and resumed after the result, as on a device, so
        // any refresh on resume happens after the move.
        controller.pause();
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, pick).setup().get();
        RecyclerView folders = (RecyclerView) shown(picker, fileListView);
        View up = picker.findViewById(folderPickerBack);
        // At the picker's top folder the up button is hidden; it shows only inside a subfolder.
        assertFalse(up.isShown());
        click(row(folders, "docs"));
        // docs holds b.pdf and sub, yet only sub is listed: the picker shows folders only.
        assertEquals("sub", names(folders));
        assertTrue(up.isShown());
        click(up);
        assertFalse(up.isShown());
        click(picker.findViewById(folderPickerNewBtn));
        // After going up the picker shows the top folder, so the new folder is made there and
        // joins the list at once.
        assertNull(name(picker, "create_folder", "new"));
        assertTrue(new File(root(), "new").isDirectory());
        row(folders, "new");
        click(row(folders, "docs"));
        // Choosing docs then moving finishes the picker with RESULT_OK; its result intent is
        // handed to home by hand through receiveResult.
        click(picker.findViewById(moveToBtn));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        controller.resume();
        idle();
        assertEquals(text(move_file_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root(), "docs/a.pdf").isFile());
        // a.pdf has left the top folder; docs and new are listed with the other folders and only
        // b.pdf remains among files.
        assertEquals("docs,external,new,b.pdf", names(local));
        // The recent entry follows the moved file to its new path.
        assertEquals(new File(root(), "docs/a.pdf").getPath(), home.fileViewModel.fileStore.files.get(0).getPath());

        // a file of the same name in the folder: nothing moves
        sheet(local, "b.pdf", move);
        // The picker is skipped: its result is faked with the selected_folder_path extra, the key
        // home reads the chosen folder from, naming docs, which already holds a b.pdf.
        shadowOf(home).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("selected_folder_path", new File(root(), "docs").getPath()));
        idle();
        assertEquals(text(move_file_same_name), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root(), "b.pdf").isFile());

        // cancelled in the picker, or backed out of it
        sheet(local, "b.pdf", move);
        pick = nextStarted();
        picker = Robolectric.buildActivity(FolderPickerActivity.class, pick).setup().get();
        // Closing the picker sets RESULT_CANCELED; passing that back to home leaves b.pdf where it
        // was.
        click(picker.findViewById(folderPickerClose));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());
        idle();
        assertTrue(new File(root(), "b.pdf").isFile());
        // A fresh picker for the back case: the first back climbs from docs to the top and keeps
        // the picker open, and only a back at the top finishes it.
        picker = Robolectric.buildActivity(FolderPickerActivity.class, pick).setup().get();
        click(row((RecyclerView) shown(picker, fileListView), "docs"));
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(picker.isFinishing());
        picker.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void clearRecentsFromTheMoreMenu() throws Exception {
        ActivityController<HomeActivity> controller = home(new Intent());
        HomeActivity home = controller.get();
        home.openFileWithExternalApp(new LocalFile(pdf(root(), "a.pdf").toURI()));
        home.openFileWithExternalApp(new LocalFile(pdf(root(), "b.pdf").toURI()));
        // The pause and resume make home show both opened files in recents, newest first.
        controller.pause().resume();
        RecyclerView recent = HomeFilesTest.recentList(home);
        assertEquals("b.pdf,a.pdf", names(recent));
        // Clearing recents is a more-menu entry that opens no selection screen, so the view id
        // passed is 0 and unused.
        more(home, homeViewClearRecentFiles, 0);
        confirm(home, "clear_recent");
        assertTrue(home.fileViewModel.fileStore.files.isEmpty());
        assertTrue(shown(home, noDocumentInfo).isShown());
        // Only the list is cleared; the file stays on disk.
        assertTrue(new File(root(), "a.pdf").isFile());
    }

    @Test
    public void multiSelectRenamesOneAndMovesSharesDeletesAll() throws Exception {
        pdf(root(), "a.pdf");
        pdf(root(), "b.pdf");
        pdf(new File(root(), "docs"), "c.pdf");
        HomeActivity home = home(new Intent()).get();
        RecyclerView list = (RecyclerView) more(home, homeViewMoreSelect, selectFileList);
        TextView count = (TextView) shown(home, homeViewSelectionCount);
        // With nothing chosen the count shows the select_file prompt and the bottom bar of actions
        // is hidden.
        assertEquals(text(select_file), count.getText().toString());
        assertFalse(home.findViewById(homeViewSelectionBottomBar).isShown());
        click(row(list, "a.pdf").findViewById(fileSelectCheckBox));
        // have_selected is a format string filled with the number of files chosen.
        assertEquals(String.format(text(have_selected), 1), count.getText().toString());
        // Rename is enabled with one file chosen and, below, disabled with three.
        assertTrue(shown(home, homeViewSelectionRename).isEnabled());
        click(shown(home, homeViewSelectionRename));
        assertNull(name(home, "rename", "a1.pdf"));
        assertTrue(new File(root(), "a1.pdf").isFile());
        // A rename ends selection: the container no longer holds HomeSelectionFragment, so the
        // screen is reopened through the more menu for the next step.
        assertFalse(home.getSupportFragmentManager().findFragmentById(homeviewContainer) instanceof HomeSelectionFragment);

        // Select all gives three, so the selection list holds docs/c.pdf as well as a1.pdf and
        // b.pdf, and the button's label turns to seletc_none.
        TextView all = (TextView) more(home, homeViewMoreSelect, homeViewSelectionSelectAllBtn);
        click(all);
        assertEquals(text(seletc_none), all.getText().toString());
        assertEquals(String.format(text(have_selected), 3), ((TextView) shown(home, homeViewSelectionCount)).getText().toString());
        assertFalse(shown(home, homeViewSelectionRename).isEnabled());

        click(shown(home, homeViewSelectionShare));
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // With several files the share becomes ACTION_SEND_MULTIPLE with one stream per file.
        assertEquals(3, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        click(shown(home, homeViewSelectionMove));
        shadowOf(home).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("selected_folder_path", new File(root(), "docs").getPath()));
        idle();
        // The toast's format is filled with 3, 2 and 1: of the three chosen, a1.pdf and b.pdf move
        // into docs, where c.pdf already was.
        assertEquals(String.format(text(move_file_info), 3, 2, 1), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root(), "docs/a1.pdf").isFile() && new File(root(), "docs/b.pdf").isFile());

        click(more(home, homeViewMoreSelect, homeViewSelectionSelectAllBtn));
        click(shown(home, homeViewSelectionDelete));
        confirm(home, "delete");
        // Select all then delete, confirmed, empties docs, where all three files now sit.
        assertEquals(0, new File(root(), "docs").list().length);

        // cancel and back leave selection
        click(more(home, homeViewMoreSelect, homeViewSelectionCancelBtn));
        // The View form of shown returns null here, meaning the selection list is no longer
        // visible.
        assertNull(shown(home.getWindow().getDecorView(), selectFileList));
        more(home, homeViewMoreSelect, selectFileList);
        // Back while selecting leaves the selection screen without finishing the home activity.
        home.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertNull(shown(home.getWindow().getDecorView(), selectFileList));
        assertFalse(home.isFinishing());
    }

    @Test
    public void newFolderInTheLocalList() throws Exception {
        new File(root(), "docs").mkdirs();
        HomeActivity home = home(new Intent()).get();
        RecyclerView local = HomeFilesTest.localList(home);
        click(shown(home, newFolder));
        // A folder that already exists gives no error text and no toast; the dialog closes as for
        // a new name.
        assertNull(name(home, "create_folder", "docs"));
        assertNull(ShadowToast.getTextOfLatestToast());
        click(shown(home, newFolder));
        assertNull(name(home, "create_folder", "fresh"));
        assertTrue(new File(root(), "fresh").isDirectory());
        // fresh is listed at once, in order among the folders.
        assertEquals("docs,external,fresh", names(local));
    }
}
