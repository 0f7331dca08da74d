/*
 * Robolectric tests that drive a Viewer through touches and menu clicks and check the rules the
 * comment code keeps: how many undo steps a drag and a slider drag make, when the bridge's dirty
 * flag rises and falls, how ActionDispatcher.generateUniqueFileName counts up names, and that a
 * save keeps annotations it did not make. Each test builds its own one-page PDF and Viewer. It
 * borrows withText here, slide from CommentToolsTest and saveAndReopen and annotations from
 * CommentSaveTest. The page points used later, such as (104, 596), only hit a comment because
 * withText first puts one at (100, 600).
 */
package com.velvera.evvavo.comments;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.docfile.FileTarget;
import app.files2.StringIds;
import app.files2.ViewIds;
import app.popup.ActionDispatcher;
import com.velvera.evvavo.activity.ReceiverActivity;
import com.velvera.evvavo.comment.ProxyComment;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the comments rest on: undo steps, the dirty flag, save names, what a save keeps. */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {

    /** Adds "Hello" at (100, 600) of the open document with the text tool. */
    static Viewer withText(Viewer v) {
        // The tool must be chosen before the tap, so that the tap opens the "add_text" dialog that
        // answer then fills and confirms.
        v.click(ViewIds.toolEditText);
        v.tap(100, 600);
        v.answer("add_text", "Hello", true);
        return v;
    }

    @Test
    public void aDragAndASliderDragAreOneUndoStepEach() throws Exception {
        Viewer v = new Viewer();
        withText(v.open(v.makePdf("steps.pdf")));
        // The starting left edge is kept so that the last undo can be checked against it.
        float left = v.comments().get(0).box.left;
        // (104, 596) lies just inside the text added at (100, 600), so this tap selects it.
        v.tap(104, 596);
        // An 80-point move sent as 16 move events, which the undo checks below expect to count as
        // a single step.
        v.drag(104, 596, 144, 596, 184, 596);
        // The comment now sits 80 points right, so it is tapped at its new place to bring up its
        // edit panel.
        v.tap(184, 596);
        v.popup().findViewById(ViewIds.edit_panel_property).performClick();
        Viewer.idle(50);
        CommentToolsTest.slide(v.popup().findViewById(ViewIds.seekbar_text_height), 0.5f);
        ProxyComment edited = v.comments().get(0);
        // Only more than 70 of the 80 dragged points is required, which leaves some slack.
        assertTrue(edited.box.left > left + 70);
        // 12 is the text size a new comment starts with, as the first undo below restores it.
        assertNotEquals(12, edited.textSize);
        // Undos unwind in reverse: the slider, then the drag, then the add, so each one is exactly
        // one step.
        v.menu(ViewIds.menu_item_undo);
        assertEquals(12, v.comments().get(0).textSize);
        assertEquals(edited.box.left, v.comments().get(0).box.left, 0.01);
        v.menu(ViewIds.menu_item_undo);
        assertEquals(left, v.comments().get(0).box.left, 0.01);
        v.menu(ViewIds.menu_item_undo);
        assertEquals(0, v.comments().size());
    }

    @Test
    public void dirtyFollowsChangesSavesAndUndo() throws Exception {
        Viewer v = new Viewer();
        v.open(v.makePdf("dirty.pdf"));
        // A tap on an empty spot in the scan tool changes nothing, so the flag stays down.
        v.tap(300, 400);
        assertFalse(v.bridge().isDirty());
        v.click(ViewIds.toolEditPens);
        v.drag(100, 400, 200, 400, 300, 400);
        assertTrue(v.bridge().isDirty());
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(v.makePdf("next.pdf")), "application/pdf");
        // Opening another PDF through ReceiverActivity saves the open document silently, which
        // clears the flag.
        Robolectric.buildActivity(ReceiverActivity.class, view).setup();
        assertFalse(v.bridge().isDirty());
        // An undo after that save makes the document differ from the file again, so the flag
        // rises.
        v.menu(ViewIds.menu_item_undo);
        assertTrue(v.bridge().isDirty());
    }

    @Test
    public void uniqueNamesCountUpBeforePdf() throws Exception {
        File dir = new File(new Viewer().dir, "names");
        dir.mkdirs();
        FileTarget folder = new FileTarget(dir);
        // A free name comes back unchanged.
        assertEquals("a.pdf", ActionDispatcher.generateUniqueFileName(folder, "a.pdf"));
        new File(dir, "a.pdf").createNewFile();
        // With a.pdf taken, the counter "(1)" goes before ".pdf".
        assertEquals("a(1).pdf", ActionDispatcher.generateUniqueFileName(folder, "a.pdf"));
        new File(dir, "a(1).pdf").createNewFile();
        assertEquals("a(2).pdf", ActionDispatcher.generateUniqueFileName(folder, "a.pdf"));
        // An existing "(n)" is read as the counter and counted up, not nested, so "a(1).pdf" gives
        // "a(2).pdf".
        assertEquals("a(2).pdf", ActionDispatcher.generateUniqueFileName(folder, "a(1).pdf"));
        new File(dir, "a").createNewFile();
        // No file has this name, so it comes back as is, with both suffixes.
        assertEquals("a(1)(1).pdf", ActionDispatcher.generateUniqueFileName(folder, "a(1)(1).pdf"));
        // ".pdf" is added to a bare name, and counting skips the taken a.pdf and a(1).pdf.
        assertEquals("a(2).pdf", ActionDispatcher.generateUniqueFileName(folder, "a"));
        assertEquals("new file", ActionDispatcher.generateUniqueFileName(folder, null));
    }

    @Test
    public void saveKeepsPropertiesAndOtherAnnotations() throws Exception {
        Viewer v = new Viewer();
        File file = v.makePdf("keep.pdf");
        // Before the viewer sees the file, a Text note it did not make is written onto page 0.
        try (PDDocument doc = Loader.loadPDF(file)) {
            PDAnnotationText note = new PDAnnotationText();
            note.setRectangle(new PDRectangle(500, 700, 20, 20));
            note.setContents("theirs");
            doc.getPage(0).getAnnotations().add(note);
            doc.save(file);
        }
        withText(v.open(file));
        v.tap(104, 596);
        v.popup().findViewById(ViewIds.edit_panel_property).performClick();
        Viewer.idle(50);
        View panel = v.popup();
        panel.findViewById(ViewIds.color3).performClick();
        CommentToolsTest.slide(panel.findViewById(ViewIds.seekbar_text_height), 0.5f);
        // The shapes tool drag adds a rectangle cloud, saved as the Square.
        v.click(ViewIds.toolEditShapes);
        v.drag(100, 200, 300, 400);
        ProxyComment text = v.comments().get(0);
        CommentSaveTest.saveAndReopen(v, StringIds.save_file);
        try (PDDocument doc = Loader.loadPDF(file)) {
            // The foreign note stays first, and the viewer's annotations follow in the order they
            // were made.
            assertEquals("Text,FreeText,Square", CommentSaveTest.annotations(file));
            assertEquals("theirs", doc.getPage(0).getAnnotations().get(0).getContents());
            // The cloud is written as a Square whose border effect has style "C".
            assertEquals("C", ((PDAnnotationSquare) doc.getPage(0).getAnnotations().get(2)).getBorderEffect().getStyle());
        }
        Viewer again = new Viewer().open(file);
        // Only two comments come back on reopening, so the foreign note is not read as a comment.
        assertEquals(2, again.comments().size());
        ProxyComment read = again.comments().get(0);
        assertEquals("Hello", read.text);
        // The colour picked from color3 survives the save.
        assertEquals(-9743936, read.color);
        assertEquals(text.textSize, read.textSize);
        // A tolerance of 1 point allows for rounding of the position through the file.
        assertEquals(text.box.left, read.box.left, 1);
        assertEquals(100, again.comments().get(1).box.left, 1);
    }
}
