/*
 * Checks how files reach the home screen and its lists: taps in the local tab, the system content
 * picker, ACTION_VIEW and ACTION_SEND intents relayed by ReceiverActivity, CHANGE_DIR intents and
 * the search box. localList and recentList select a tab before returning its list, and
 * assertViewerOpened consumes the next started activity and checks it is DrawingViewActivity on a
 * content Uri ending in the file's name. Recents are checked in memory through
 * fileViewModel.fileStore and on disk through assertStored, which polls the stored preferences
 * file because it is written some time after the change.
 */
package com.velvera.evvavo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.files2.StringIds.*;
import static app.files2.ViewIds.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.activity.ExtractPdfActivity;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.activity.ReceiverActivity;
import com.velvera.evvavo.data.LocalFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import net.lingala.zip4j.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The recent and local lists, opening files by every way in, and search. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilesTest extends HomeScreen {

    /**
     * Stores the privacy agreement before each test so the home screen opens without asking.
     */
    @Before
    public void agreed() {
        agree();
    }

    static RecyclerView localList(HomeActivity home) {
        ((TabLayout) shown(home, tab_layout)).getTabAt(1).select();
        idle();
        return (RecyclerView) shown(home, localFileList);
    }

    static RecyclerView recentList(HomeActivity home) {
        ((TabLayout) shown(home, tab_layout)).getTabAt(0).select();
        idle();
        return (RecyclerView) shown(home, recentFileList);
    }

    static Intent assertViewerOpened(String name) {
        Intent viewer = nextStarted();
        // The failure message carries the latest toast and the intent, so an error toast explains
        // an implicit intent with no component.
        assertNotNull(ShadowToast.getTextOfLatestToast() + " " + viewer, viewer.getComponent());
        assertEquals(DrawingViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a content Uri, not a file path; only the path's last part is checked.
        assertEquals("content", viewer.getData().getScheme());
        assertTrue(viewer.getData().getPath(), viewer.getData().getPath().endsWith("/" + name));
        return viewer;
    }

    @Test
    public void openedFilesAreRecentNewestFirstAcrossARestart() throws Exception {
        pdf(root(), "a.pdf");
        pdf(root(), "b.pdf");
        ActivityController<HomeActivity> controller = home(new Intent());
        HomeActivity home = controller.get();
        // Nothing has been opened yet, so the empty hint shows.
        assertTrue(shown(home, noDocumentInfo).isShown());
        click(row(localList(home), "a.pdf"));
        assertViewerOpened("a.pdf");
        click(row(localList(home), "b.pdf"));
        assertViewerOpened("b.pdf");
        // The pause and resume bring recents up to date before the list is read, newest first.
        controller.pause().resume();
        idle();
        assertEquals("b.pdf,a.pdf", names(recentList(home)));

        // The activity is fully destroyed so the next home reads recents back from storage, not
        // memory.
        controller.pause().stop().destroy();
        // the Application keeps, at its start, the entries whose path names the package: these do
        assertTrue(root().getPath().contains(app().getPackageName()));
        // The expected text puts b.pdf's path directly before a.pdf's full path and the array's
        // close, checking both order and count.
        assertStored("b.pdf\",\"" + new File(root(), "a.pdf") + "\"]");
        controller = home(new Intent());
        HomeActivity again = controller.get();
        assertEquals("b.pdf,a.pdf", names(recentList(again)));
        // the viewer can't read it: off the list
        click(row(localList(again), "b.pdf"));
        // The viewer's launch intent is returned with result code 3 and no data; home then drops
        // b.pdf from recents and rewrites the store with a.pdf alone.
        shadowOf(again).receiveResult(assertViewerOpened("b.pdf"), 3, null);
        assertEquals("a.pdf", names(recentList(again)));
        assertStored("[\"" + new File(root(), "a.pdf") + "\"]");
    }

    /** The stored recent list (a JSON list of paths), once the store's writes have settled, holds expected. */
    static void assertStored(String expected) throws Exception {
        File stored = new File(app().getFilesDir(), "datastore/files_data_store.preferences_pb");
        String json = "";
        // Polls up to 250 times at 20 ms, about five seconds, stopping once the text appears; a
        // file not yet written reads as empty.
        for (int i = 0; i < 250 && !json.contains(expected); i++) {
            Thread.sleep(20);
            json = stored.exists() ? new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8) : "";
        }
        // The failure shows the last content read; the text recent_files must also be present.
        assertTrue(json, json.contains("recent_files") && json.contains(expected));
    }

    @Test
    public void theRecentListKeepsThirtyAndMovesAReopenedFileFirst() {
        HomeActivity home = home(new Intent()).get();
        // Thirty-one adds overflow the cap of thirty, so 0.pdf, the oldest, is dropped and the
        // list runs 30.pdf down to 1.pdf.
        for (int i = 0; i < 31; i++) {
            home.fileViewModel.addRecent(new LocalFile(new File(root(), i + ".pdf").toURI()));
        }
        // Re-adding 5.pdf moves it to the front instead of adding a copy: the size stays 30,
        // 30.pdf falls to second, and 1.pdf is still last at index 29.
        home.fileViewModel.addRecent(new LocalFile(new File(root(), "5.pdf").toURI()));
        assertEquals(30, home.fileViewModel.fileStore.files.size());
        assertEquals("5.pdf", home.fileViewModel.fileStore.files.get(0).getName());
        assertEquals("30.pdf", home.fileViewModel.fileStore.files.get(1).getName());
        assertEquals("1.pdf", home.fileViewModel.fileStore.files.get(29).getName());
    }

    @Test
    public void localFoldersBrowseWithBreadcrumbAndBack() throws Exception {
        pdf(new File(root(), "docs/inner"), "deep.pdf");
        pdf(root(), "z.pdf");
        pdf(root(), "A.pdf");
        new File(root(), "b").mkdirs();
        HomeActivity home = home(new Intent()).get();
        RecyclerView list = localList(home);
        TextView path = (TextView) shown(home, currentPath);
        String top = text(app.files2.StringIds.home);
        // Folders come first, each group in name order, and the breadcrumb at the top is just the
        // home string.
        assertEquals("b,docs,external,A.pdf,z.pdf", names(list));
        assertEquals(top, path.getText().toString());

        click(row(list, "docs"));
        click(row(list, "inner"));
        assertEquals("deep.pdf", names(list));
        // The breadcrumb joins each folder after the home string with " > ".
        assertEquals(top + " > docs > inner", path.getText().toString());
        // Tapping the docs crumb jumps straight back to docs, skipping any levels below.
        touchLink(path, "docs");
        assertEquals("inner", names(list));
        click(row(list, "inner"));
        // The screen's back button climbs one level, from inner to docs.
        click(shown(home, backBtn));
        assertEquals(top + " > docs", path.getText().toString());
        // System back also climbs one level, from docs to the top.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("b,docs,external,A.pdf,z.pdf", names(list));
        // at the top, back goes no higher: it falls to the home screen's own back
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(top, path.getText().toString());
        assertEquals(text(again_for_exit), ShadowToast.getTextOfLatestToast());
        // The top crumb is itself a link that shows the top folder.
        touchLink(path, top);
        assertEquals("b,docs,external,A.pdf,z.pdf", names(list));
    }

    @Test
    public void theSystemPickerCopiesThePdfOnceAndOpensIt() throws Exception {
        HomeActivity home = home(new Intent()).get();
        // a file Uri: the host can't close a content Uri's stream (FileDescriptor is not opened to it)
        Uri picked = Uri.fromFile(pdf(app().getCacheDir(), "picked.pdf"));
        click(shown(home, openDocumentManagmentBtn));
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker asks for application/pdf through ACTION_GET_CONTENT.
        assertEquals("application/pdf", picker.getType());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertViewerOpened("picked.pdf");
        // The picked file is copied into a folder under external named by 32 lowercase hex digits;
        // the loop keeps the copy from the one such folder.
        File[] copies = new File(root(), "external").listFiles();
        File copy = null;
        for (File folder : copies) {
            copy = folder.getName().matches("[0-9a-f]{32}") ? new File(folder, "picked.pdf") : copy;
        }
        assertTrue(copy.isFile());
        // The copy's time is set to a known value; writing it again would change it, so an
        // unchanged time shows the second pick reused the copy.
        copy.setLastModified(1000L);
        click(shown(home, openDocumentManagmentBtn));
        picker = nextStarted();
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertViewerOpened("picked.pdf");
        assertEquals(1000L, copy.lastModified());

        // not a PDF: its toast, then the system's document picker
        File text = new File(app().getCacheDir(), "notes.txt");
        Files.write(text.toPath(), new byte[] {1});
        click(shown(home, openDocumentManagmentBtn));
        picker = nextStarted();
        Uri notes = Uri.fromFile(text);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(notes));
        idle();
        assertEquals(text(open_error_not_support), ShadowToast.getTextOfLatestToast());
        // After the toast home falls back to the system's ACTION_OPEN_DOCUMENT picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, nextStarted().getAction());
    }

    @Test
    public void filesFromOtherAppsOpenOrGoToExtraction() throws Exception {
        File sent = pdf(app().getCacheDir(), "sent.pdf");
        ActivityController<HomeActivity> controller = home(new Intent());
        ReceiverActivity receiver = Robolectric.buildActivity(ReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(sent), "application/pdf")).setup().get();
        // ReceiverActivity finishes at once and starts HomeActivity, whose intent is handed to the
        // running controller as a new intent.
        assertTrue(receiver.isFinishing());
        Intent toHome = nextStarted();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        controller.newIntent(toHome);
        idle();
        assertViewerOpened("sent.pdf");

        // a share sheet's SEND: the file only in EXTRA_STREAM, no data Uri
        shared(Uri.fromFile(sent), "application/pdf");
        controller.newIntent(nextStarted());
        idle();
        assertViewerOpened("sent.pdf");

        File zip = new File(app().getCacheDir(), "pdfs.zip");
        // zip4j packs sent.pdf into a zip; a shared zip goes to ExtractPdfActivity with the zip's
        // Uri instead of the viewer.
        new ZipFile(zip).addFile(sent);
        shared(Uri.fromFile(zip), "application/zip");
        controller.newIntent(nextStarted());
        // One 250 ms span of main looper time is given before the extraction activity is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent extract = nextStarted();
        assertEquals(ExtractPdfActivity.class.getName(), extract.getComponent().getClassName());
        assertEquals(Uri.fromFile(zip), extract.getData());

        // a file that can't be read: its toast, nothing opens
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(app().getCacheDir(), "gone.pdf"))));
        idle();
        assertEquals(text(open_pdf_error), ShadowToast.getTextOfLatestToast());
        // A null next start means no activity was started at all.
        assertNull(nextStarted());
    }

    /** Shares the file as another app's share sheet does, through the package manager's choice. */
    static void shared(Uri file, String type) {
        Intent send = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, file);
        // The query shows ReceiverActivity is the one activity the manifest declares for this SEND
        // type, so the intent filter is tested and not only the class.
        java.util.List<android.content.pm.ResolveInfo> found = app().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, found.size());
        assertEquals(ReceiverActivity.class.getName(), found.get(0).activityInfo.name);
        // The class is set only after the query, and setup runs the activity so it relays the file
        // to home.
        Robolectric.buildActivity(ReceiverActivity.class, send.setClassName(app(), found.get(0).activityInfo.name)).setup();
    }

    @Test
    public void aCopyStaysInsideItsFolder() throws Exception {
        File cache = app().getCacheDir();
        pdf(cache, "x.pdf");
        new File(cache, "sub").mkdirs();
        ActivityController<HomeActivity> controller = home(new Intent());
        // the name the sender gives climbs out ("../x.pdf"): only its last part is kept
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.fromFile(cache) + "/sub/..%2Fx.pdf")));
        idle();
        assertViewerOpened("x.pdf");
        File[] external = new File(root(), "external").listFiles();
        assertEquals(1, external.length);
        // Exactly one folder under external, holding x.pdf under its last name part, so nothing
        // was written outside it.
        assertTrue(new File(external[0], "x.pdf").isFile());
        // a name that is the folder's parent itself: nothing is written, nothing opens
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.fromFile(cache) + "/sub/%2E%2E")));
        idle();
        assertEquals(text(open_pdf_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // a copy cut short by a read error leaves nothing behind, so the next try copies it whole
        byte[] whole = Files.readAllBytes(new File(cache, "x.pdf").toPath());
        Uri cut = Uri.parse("content://test.cut/cut.pdf");
        boolean[] fails = {true};
        // ShadowContentResolver serves the Uri from this supplier: while fails[0] is set, the
        // stream yields 100 bytes and then throws, otherwise the whole file.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(cut, () -> !fails[0] ? new ByteArrayInputStream(whole)
                : new SequenceInputStream(new ByteArrayInputStream(whole, 0, 100), new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("cut short");
                    }
                }));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, cut));
        idle();
        assertEquals(text(open_pdf_error), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // The copy lands under a folder named after the Uri's authority, test.cut, in its one
        // subfolder; the partial file must be gone.
        File copied = new File(new File(root(), "external/test.cut").listFiles()[0], "cut.pdf");
        assertFalse(copied.exists());
        fails[0] = false;
        controller.newIntent(new Intent(Intent.ACTION_VIEW, cut));
        idle();
        assertViewerOpened("cut.pdf");
        // The second try copies every byte, so the length matches the source.
        assertEquals(whole.length, copied.length());
    }

    @Test
    public void aChangeDirIntentShowsThatFolderInTheLocalTab() throws Exception {
        pdf(new File(root(), "unpacked"), "inside.pdf");
        ActivityController<HomeActivity> controller = home(new Intent());
        controller.pause();
        controller.newIntent(new Intent().putExtra("CHANGE_DIR", new File(root(), "unpacked").getPath()));
        // CHANGE_DIR arrives while home is paused and takes effect on resume.
        controller.resume();
        idle();
        HomeActivity home = controller.get();
        // Page 1 of the pager is the local tab, now showing the unpacked folder.
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) shown(home, fileViewPager)).getCurrentItem());
        assertEquals("inside.pdf", names((RecyclerView) shown(home, localFileList)));
        assertEquals(text(app.files2.StringIds.home) + " > unpacked", ((TextView) shown(home, currentPath)).getText().toString());

        // at launch too, a CHANGE_DIR goes before a file Uri, which is not opened
        Intent both = new Intent(Intent.ACTION_VIEW, Uri.fromFile(pdf(app().getCacheDir(), "beside.pdf")))
                .putExtra("CHANGE_DIR", new File(root(), "unpacked").getPath());
        home = home(both).get();
        // No activity started: the file given alongside CHANGE_DIR was not opened.
        assertNull(nextStarted());
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) shown(home, fileViewPager)).getCurrentItem());
    }

    @Test
    public void searchFindsRecentThenLocalFilesByName() throws Exception {
        pdf(new File(root(), "docs"), "Report-2.pdf");
        pdf(root(), "report.pdf");
        pdf(root(), "other.pdf");
        HomeActivity home = home(new Intent()).get();
        // Opening Report-2.pdf puts it in recents, from where search lists it first.
        home.openFileWithExternalApp(new LocalFile(new File(root(), "docs/Report-2.pdf").toURI()));
        SearchView box = (SearchView) shown(home, search_box);
        box.requestFocus();
        idle();
        // Focusing the box swaps the tab panel for the search results panel.
        assertTrue(shown(home, search_result_panel).isShown());
        assertFalse(home.findViewById(tab_panel).isShown());
        box.setQuery("REPORT", false);
        idle();
        RecyclerView results = (RecyclerView) shown(home, search_file_list);
        // REPORT matches both names whatever their case; the recent match Report-2.pdf comes
        // before the local report.pdf and is listed only once.
        assertEquals("Report-2.pdf,report.pdf", names(results));
        click(row(results, "report.pdf"));
        assertViewerOpened("report.pdf");
        box.setQuery("pdf", false);
        idle();
        // Though every name ends in .pdf, the query pdf finds nothing and the none hint replaces
        // the list.
        assertTrue(shown(home, search_none_hint).isShown());
        assertFalse(results.isShown());
        click(shown(home, searchViewCancelBtn));
        assertEquals("", box.getQuery().toString());
        assertTrue(home.findViewById(tab_panel).isShown());
        // Cancel clears the query and brings the tabs back, with the results panel GONE, not just
        // hidden.
        assertEquals(View.GONE, home.findViewById(search_result_panel).getVisibility());
    }
}
