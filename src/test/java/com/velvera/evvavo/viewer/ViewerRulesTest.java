package com.velvera.evvavo.viewer;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.widget.SearchView;
import app.files2.ViewIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.pdfium.PdfiumCore;
import com.pdfium.util.Size;
import com.velvera.evvavo.activity.DrawingViewActivity;
import document.PdfDocumentHandle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import pdfview.PdfFile;
import search.SearchRecordItem;
import util.PageFitPolicy;

/** The rules the viewer rests on: page layout and focus page, match positions, the saved mode#page. */
@RunWith(RobolectricTestRunner.class)
public class ViewerRulesTest {

    @Test
    public void pdfFileStacksFittedPagesAndFindsTheFocusPage() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage(new PDRectangle(612, 792)));
            doc.addPage(new PDPage(new PDRectangle(792, 612)));
            doc.addPage(new PDPage(new PDRectangle(306, 396)));
            doc.save(out);
        }
        PdfiumCore core = new PdfiumCore();
        PdfDocumentHandle handle = core.newDocument(out.toByteArray(), null);
        // "horizontal" stacks the pages from top to bottom
        PdfFile file = new PdfFile(core, handle, PageFitPolicy.BOTH, new Size(600, 1000), true, 10, false, false, 0, 0);
        assertEquals(3, file.pageCount);
        assertEquals(600, file.getPageSize(1).width, 0.5f);
        assertEquals(612f / 792f, file.getPageSize(0).width / file.getPageSize(0).height, 0.01f);
        float second = file.getPageSize(0).height + 10;
        assertEquals(second, file.getPageOffset(1, 1), 0.5f);
        assertEquals(second + file.getPageSize(1).height + 10, file.getPageOffset(2, 1), 0.5f);
        assertEquals(2 * second, file.getPageOffset(1, 2), 1f);
        assertEquals(0, file.findFocusPage(second - 6, 1));
        assertEquals(1, file.findFocusPage(second - 4, 1));
        assertEquals(1, file.findFocusPage(2 * second, 2));
        assertEquals(2, file.findFocusPage(1e6f, 1));

        PdfFile sideways = new PdfFile(core, handle, PageFitPolicy.BOTH, new Size(600, 1000), false, 10, false, false, 0, 0);
        assertEquals(sideways.getPageSize(0).width + 10, sideways.getPageOffset(1, 1), 0.5f);
        core.closeDocument(handle);
    }

    @Test
    public void matchesArePlacedWhereTheirTextIs() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("pdfs");
        File file = new File(dir, "twice.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.setFont(ViewerTest.FONT, 24);
                cs.newLineAtOffset(72, 600);
                cs.showText("needle and NEEDLE");
                cs.endText();
            }
            doc.save(file);
        }
        DrawingViewActivity activity = ViewerTest.open(file);
        PDFView view = activity.viewBinding.pdfView;
        MenuItem item = activity.viewBinding.topToolbar.getMenu().findItem(ViewIds.menu_item_searchText);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("Needle", true);
        ViewerTest.waitSearch(activity);
        List<SearchRecordItem> matches = view.searchResults.get(0).matches;
        assertEquals(2, matches.size());
        assertEquals(0, matches.get(0).st);
        assertEquals(11, matches.get(1).st);
        float left = 72 + ViewerTest.FONT.getStringWidth("needle and ") / 1000 * 24;
        assertEquals(left, matches.get(1).rectFS[0].left, 1f);
        assertEquals(72, matches.get(0).rectFS[0].left, 1f);
        android.graphics.RectF box = matches.get(0).rectFS[0];
        assertTrue(box.toString(), Math.min(box.top, box.bottom) <= 605 && Math.max(box.top, box.bottom) >= 605);
    }

    @Test
    public void savedModeAndPageAreParsedAsTheCodeSays() throws Exception {
        File file = ViewerTest.makePdf("modes.pdf", null);
        String key = Uri.fromFile(file).toString();
        String[][] cases = {{"1#2", "2", "2"}, {"5#2", "1", "2"}, {"1#x", "2", "0"}, {"junk", "1", "0"}};
        for (String[] c : cases) {
            RuntimeEnvironment.getApplication().getSharedPreferences(DrawingViewActivity.class.getName(), Context.MODE_PRIVATE)
                    .edit().putString(key, c[0]).commit();
            DrawingViewActivity activity = ViewerTest.open(file);
            assertEquals(c[0], Integer.parseInt(c[1]), activity.viewSettings.mode);
            assertEquals(c[0], Integer.parseInt(c[2]), activity.viewBinding.pdfView.getCurrentPage());
            assertEquals(c[0], c[1].equals("2"), activity.viewBinding.pdfView.isSwipeVertical());
            ViewerTest.controller.pause().stop().destroy();
        }
    }

    /** Two fingers from 180 px apart to 540 px apart around (150, 200). */
    static void pinch(View view) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 8; step++) {
            float half = 60 + step * 30;
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = 150 - half;
            at[1].x = 150 + half;
            at[0].y = at[1].y = 200;
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << 8)
                    : step == 8 ? MotionEvent.ACTION_POINTER_UP | (1 << 8) : MotionEvent.ACTION_MOVE;
            int count = step == 0 ? 1 : 2;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, action, count, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void singlePageModeZoomsByGesturesContinuousModeDoesNot() throws Exception {
        File file = ViewerTest.makePdf("gestures.pdf", null);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(DrawingViewActivity.class.getName(), Context.MODE_PRIVATE);
        prefs.edit().putString(Uri.fromFile(file).toString(), "1#0").commit();
        PDFView view = ViewerTest.open(file).viewBinding.pdfView;
        pinch(view);
        ViewerTest.tap(view, 150, 200);
        ViewerTest.idle(50);
        ViewerTest.tap(view, 150, 200);
        ViewerTest.idle(400);
        assertEquals(1f, view.getZoom(), 0.001f);
        ViewerTest.controller.pause().stop().destroy();

        prefs.edit().clear().commit();
        view = ViewerTest.open(file).viewBinding.pdfView;
        pinch(view);
        assertTrue("pinched to " + view.getZoom(), view.getZoom() > 1.5f);
    }
}
