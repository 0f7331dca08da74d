/*
 * Tests of each way comments get written into the PDF: the save item, the prompt on back, save as
 * into a folder chosen through a documents provider, share, and the silent save when another app
 * opens a file. A save runs off the main thread, so await keeps both the looper and real time
 * moving until a condition holds. saveAndReopen treats a changed native handle as the sign that
 * the viewer has reopened the saved file. annotations reads the result back with PDFBox,
 * independently of the viewer.
 */
package com.velvera.evvavo.comments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import app.files2.StringIds;
import app.files2.ViewIds;
import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.activity.ReceiverActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Saving comments into the PDF: save, the prompt on back, save as, share and the silent save. */
@RunWith(RobolectricTestRunner.class)
public class CommentSaveTest {

    /** The subtypes of the annotations on the file's first page. */
    static String annotations(File file) throws Exception {
        // Subtypes of page 0 are joined with commas, for example "Ink,FreeText", or "" when the
        // page has none.
        try (PDDocument doc = Loader.loadPDF(file)) {
            StringBuilder kinds = new StringBuilder();
            for (PDAnnotation a : doc.getPage(0).getAnnotations()) {
                kinds.append(kinds.length() == 0 ? "" : ",").append(a.getSubtype());
            }
            return kinds.toString();
        }
    }

    /** Lets the main looper and the save thread run until done. */
    static void await(BooleanSupplier done) throws Exception {
        // Each round gives 20 ms of looper time and 10 ms of real sleep, so the save thread also
        // gets wall-clock time. After 1500 rounds, about 15 s of sleep, the final assertion fails.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Viewer.idle(20);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs a save of the more-options sheet and waits for the viewer to reopen the saved file. */
    static void saveAndReopen(Viewer v, int item) throws Exception {
        // The handle of the open document is read before the save, because a reopen replaces it.
        long before = v.bridge().nativeHandle;
        v.moreOptions(item);
        // hasNativeHandle is also required, so a moment between closing and reopening, with no
        // document loaded, does not count as done.
        await(() -> v.bridge().nativeHandle != before && v.bridge().hasNativeHandle());
    }

    /**
     * One pen stroke across y = 400 leaves the document dirty with a single Ink comment.
     */
    static Viewer withPenStroke(String name) throws Exception {
        Viewer v = new Viewer();
        v.open(v.makePdf(name));
        v.click(ViewIds.toolEditPens);
        v.drag(100, 400, 200, 400, 300, 400);
        return v;
    }

    static void back(Viewer v) {
        // Both halves of the key press are sent, as a real press would send them.
        v.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        v.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Viewer.idle(50);
    }

    static void answerPrompt(Viewer v, int button) {
        // The prompt is found by its "save_file" tag, and a back that finished without asking
        // fails here.
        DialogFragment prompt = (DialogFragment) v.activity.getSupportFragmentManager().findFragmentByTag("save_file");
        assertNotNull(prompt);
        // The tests below use neutral to stay, negative to discard and positive to save.
        prompt.requireView().findViewById(button).performClick();
        Viewer.idle(50);
    }

    @Test
    public void saveWritesAnnotationsThatOpeningReadsBack() throws Exception {
        Viewer v = withPenStroke("save.pdf");
        v.click(ViewIds.toolEditText);
        v.tap(100, 600);
        v.answer("add_text", "Hello", true);
        saveAndReopen(v, StringIds.save_file);
        assertEquals(2, v.comments().size());
        assertFalse(v.bridge().isDirty());
        assertEquals("Ink,FreeText", annotations(v.file));
        assertFalse(new File(v.dir, "save").exists());
        assertFalse(v.activity.viewBinding.topToolbar.getMenu().findItem(ViewIds.menu_item_undo).isEnabled());
        Viewer again = new Viewer().open(v.file);
        assertEquals(2, again.comments().size());
        assertEquals("Hello", again.comments().get(1).text);
        assertFalse(again.bridge().isDirty());
    }

    @Test
    public void backWithUnsavedChangesAsksToSaveDiscardOrCancel() throws Exception {
        Viewer clean = new Viewer();
        clean.open(clean.makePdf("clean.pdf"));
        // With no changes, back finishes the activity straight away, with no prompt.
        back(clean);
        assertTrue(clean.activity.isFinishing());

        Viewer v = withPenStroke("discard.pdf");
        back(v);
        // Neutral cancels: the activity stays, and a second back asks again.
        answerPrompt(v, ViewIds.neutral_button);
        assertFalse(v.activity.isFinishing());
        back(v);
        answerPrompt(v, ViewIds.negative_button);
        assertTrue(v.activity.isFinishing());
        // Discard finishes without writing, so the file still has no annotations.
        assertEquals("", annotations(v.file));

        Viewer saved = withPenStroke("keep.pdf");
        back(saved);
        answerPrompt(saved, ViewIds.positive_button);
        // Save finishes only once the background save is done, hence the wait.
        await(() -> saved.activity.isFinishing());
        assertEquals("Ink", annotations(saved.file));
    }

    @Test
    public void saveAsWritesAUniqueNameInThePickedFolder() throws Exception {
        Viewer v = withPenStroke("report.pdf");
        // The folder is set before the provider is created, because FolderProvider reads this
        // static field.
        FolderProvider.folder = new File(v.dir.getParentFile(), "picked");
        FolderProvider.folder.mkdirs();
        // An existing report.pdf forces the copy to be named report(1).pdf.
        new File(FolderProvider.folder, "report.pdf").createNewFile();
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.docs";
        // The provider is registered under the same "test.docs" authority that the tree Uri below
        // uses.
        Robolectric.buildContentProvider(FolderProvider.class).create(info);
        // A picker activity with a filter for ACTION_OPEN_DOCUMENT_TREE gives the viewer's folder
        // request something to resolve to.
        ComponentName picker = new ComponentName("test.docs", "test.docs.Picker");
        shadowOf(v.app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT_TREE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(v.app.getPackageManager()).addIntentFilterForActivity(picker, filter);

        v.moreOptions(StringIds.save_as);
        ShadowActivity.IntentForResult pick = shadowOf(v.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        Uri tree = DocumentsContract.buildTreeDocumentUri("test.docs", "root");
        // The result hands back the tree "root", which FolderProvider maps to its folder.
        shadowOf(v.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(tree));
        File copy = new File(FolderProvider.folder, "report(1).pdf");
        // Done means the copy has been written and the viewer's current Uri now names the copy.
        await(() -> copy.length() > 0 && "report(1).pdf".equals(v.activity.fileUri.getLastPathSegment()));
        assertEquals("Ink", annotations(copy));
        // The stroke is still present in the viewer after it switches to the copy.
        assertEquals(1, v.comments().size());
    }

    @Test
    public void shareSavesFirstWhenDirty() throws Exception {
        Viewer v = withPenStroke("share.pdf");
        // Share on a dirty document saves first, so the same reopen is awaited.
        saveAndReopen(v, StringIds.share);
        assertEquals("Ink", annotations(v.file));
        Intent chooser = shadowOf(v.app).getNextStartedActivity();
        // The share comes wrapped in a chooser, and the inner intent sends the file now open.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(v.activity.fileUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFileFromAnotherAppSavesTheOpenDocumentSilently() throws Exception {
        Viewer v = withPenStroke("open.pdf");
        File other = v.makePdf("other.pdf");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(other), "application/pdf");
        // Another app asks to view a different file while this document is dirty.
        Robolectric.buildActivity(ReceiverActivity.class, view).setup();
        assertEquals("Ink", annotations(v.file));
        assertFalse(v.bridge().isDirty());
        // Nothing named after the document without its extension is left in the folder.
        assertFalse(new File(v.dir, "open").exists());
        Intent home = shadowOf(v.app).getNextStartedActivity();
        // Home is started with the new file's Uri, after the silent save above.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Uri.fromFile(other), home.getData());
    }
}
