package com.velvera.evvavo.viewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import app.files2.ViewIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.PDocSelection;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.CommentEngine;
import home.ResultContract;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the viewer does, each started from the intent home gives DrawingViewActivity, on PDFs made here. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    static final PDType1Font FONT = new PDType1Font(Standard14Fonts.FontName.HELVETICA);

    /** Three pages "Page n needle" (48 pt at 72,600); page 1 links its top strip to page 3; an outline. */
    static File makePdf(String name, String password) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("pdfs");
        dir.mkdirs();
        File file = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            PDOutlineItem parent = null;
            for (int i = 0; i < 3; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(FONT, 48);
                    cs.newLineAtOffset(72, 600);
                    cs.showText("Page " + (i + 1) + " needle");
                    cs.endText();
                }
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle("Chapter " + (i + 1));
                PDPageFitDestination dest = new PDPageFitDestination();
                dest.setPage(page);
                item.setDestination(dest);
                if (parent == null) {
                    outline.addLast(item);
                    parent = item;
                } else {
                    parent.addLast(item);
                }
            }
            doc.getDocumentCatalog().setDocumentOutline(outline);
            PDAnnotationLink link = new PDAnnotationLink();
            link.setRectangle(new PDRectangle(0, 700, 612, 92));
            PDActionGoTo action = new PDActionGoTo();
            PDPageFitDestination dest = new PDPageFitDestination();
            dest.setPage(doc.getPage(2));
            action.setDestination(dest);
            link.setAction(action);
            doc.getPage(0).getAnnotations().add(link);
            if (password != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            doc.save(file);
        }
        return file;
    }

    static ActivityController<DrawingViewActivity> controller;

    static DrawingViewActivity open(File file) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new ResultContract(0).createIntent(app, Uri.fromFile(file));
        controller = Robolectric.buildActivity(DrawingViewActivity.class, intent).setup();
        idle(300);
        return controller.get();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void touch(View view, int action, float x, float y, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        touch(view, MotionEvent.ACTION_UP, x, y, down);
    }

    static void longPress(View view, float[] point) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, point[0], point[1], down);
        idle(800);
        touch(view, MotionEvent.ACTION_UP, point[0], point[1], down);
        idle(100);
    }

    /** Clicks the row showing text in the latest dialog (the more-options sheet). */
    public static void clickRow(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle(100);
    }

    public static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void moreOptions(DrawingViewActivity activity, int label) {
        shadowOf(activity).clickMenuItem(ViewIds.menu_item_moreOption);
        idle(100);
        clickRow(activity.getString(label));
    }

    /** The point of a page (points, y up) in the view, as the screen shows it. */
    static float[] at(PDFView view, int page, float x, float y) {
        int[] point = view.toViewPoint(page, x, y);
        return new float[]{point[0], point[1]};
    }

    @Test
    public void viewShowsPagesAndRemembersPageAndMode() throws Exception {
        File file = makePdf("view.pdf", null);
        DrawingViewActivity activity = open(file);
        PDFView view = activity.viewBinding.pdfView;
        assertEquals(3, view.getPageCount());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/viewer.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        float[] word = at(view, 0, 80, 610);
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        int dark = 0;
        for (int dx = 0; dx < 60; dx++) {
            for (int dy = -10; dy < 10; dy++) {
                int px = bitmap.getPixel(origin[0] + (int) word[0] + dx, origin[1] + (int) word[1] + dy);
                dark += (px & 0xff) < 100 ? 1 : 0;
            }
        }
        assertTrue("text drawn", dark > 30);
        assertEquals("1", text(view, ViewIds.currentPage));
        assertEquals("3", text(view, ViewIds.pageCount));

        // a swipe to the left shows page 2; the indicator follows
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 280, 200, down);
        for (int x = 260; x >= 40; x -= 20) {
            idle(10);
            touch(view, MotionEvent.ACTION_MOVE, x, 200, down);
        }
        touch(view, MotionEvent.ACTION_UP, 40, 200, down);
        idle(1000);
        assertEquals(1, view.getCurrentPage());
        assertEquals("2", text(view, ViewIds.currentPage));
        View handle = (View) view.findViewById(ViewIds.currentPage).getParent().getParent();
        assertTrue("handle follows", handle.getTranslationX() > 0);

        long drawer = activity.viewBinding.commentView.drawer.getNativeDrawer();
        long drawController = activity.viewBinding.commentView.drawController.getNativeController();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // the comment engine lets go of the closed viewer's drawer and controller
        assertNull(CommentEngine.lookup(drawer));
        assertNull(CommentEngine.lookup(drawController));
        String key = Uri.fromFile(file).toString();
        assertEquals("0#1", activity.getSharedPreferences(DrawingViewActivity.class.getName(), Context.MODE_PRIVATE).getString(key, null));
        activity.getSharedPreferences(DrawingViewActivity.class.getName(), Context.MODE_PRIVATE).edit().putString(key, "1#2").commit();
        DrawingViewActivity again = open(file);
        assertEquals(2, again.viewBinding.pdfView.getCurrentPage());
        assertTrue(again.viewBinding.pdfView.isSwipeVertical());
        assertEquals("3", text(again.viewBinding.pdfView, ViewIds.currentPage));
        handle = (View) again.viewBinding.pdfView.findViewById(ViewIds.currentPage).getParent().getParent();
        assertTrue("handle at the end", handle.getTranslationY() > again.viewBinding.pdfView.getHeight() / 2f);
        // reopened at the last page in either mode, upright or turned, the indicator is whole on screen
        for (String qualifiers : new String[] {"port", "land"}) {
            RuntimeEnvironment.setQualifiers(qualifiers);
            for (String mode : new String[] {"0#2", "1#2"}) {
                controller.pause().stop().destroy();
                activity.getSharedPreferences(DrawingViewActivity.class.getName(), Context.MODE_PRIVATE).edit().putString(key, mode).commit();
                view = open(file).viewBinding.pdfView;
                assertEquals("3", text(view, ViewIds.currentPage));
                handle = (View) view.findViewById(ViewIds.currentPage).getParent().getParent();
                android.graphics.Rect shown = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
                assertTrue(qualifiers + " " + mode, shown.contains(Math.round(handle.getX()), Math.round(handle.getY()),
                        Math.round(handle.getX()) + handle.getWidth(), Math.round(handle.getY()) + handle.getHeight()));
            }
        }
    }

    @Test
    public void scrollZoomAndGoToPage() throws Exception {
        DrawingViewActivity activity = open(makePdf("zoom.pdf", null));
        PDFView view = activity.viewBinding.pdfView;
        tap(view, 150, 200);
        idle(50);
        tap(view, 150, 200);
        idle(400);
        assertTrue("zoomed " + view.getZoom(), view.getZoom() > 1.5f);
        float y = view.currentYOffset;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 150, 250, down);
        for (int i = 1; i <= 5; i++) {
            idle(10);
            touch(view, MotionEvent.ACTION_MOVE, 150, 250 - 20 * i, down);
        }
        touch(view, MotionEvent.ACTION_UP, 150, 150, down);
        idle(500);
        assertTrue("scrolled", view.currentYOffset < y);

        ((View) view.findViewById(ViewIds.currentPage).getParent().getParent()).performClick();
        idle(100);
        View dialogView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialogView.findViewById(ViewIds.text_input_editText)).setText("9");
        dialogView.findViewById(ViewIds.positive_button).performClick();
        idle(300);
        assertEquals(activity.getString(app.files2.StringIds.invalid_page_number), ShadowToast.getTextOfLatestToast());
        ((View) view.findViewById(ViewIds.currentPage).getParent().getParent()).performClick();
        idle(100);
        dialogView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialogView.findViewById(ViewIds.text_input_editText)).setText("3");
        dialogView.findViewById(ViewIds.positive_button).performClick();
        idle(300);
        assertEquals(2, view.getCurrentPage());
        assertEquals("3", text(view, ViewIds.currentPage));
    }

    @Test
    public void moreOptionsSheet() throws Exception {
        File file = makePdf("more.pdf", null);
        DrawingViewActivity activity = open(file);
        PDFView view = activity.viewBinding.pdfView;

        moreOptions(activity, app.files2.StringIds.screen_switch);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        moreOptions(activity, app.files2.StringIds.bookmark);
        RecyclerView list = activity.findViewById(ViewIds.bookmarkList);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = find(list, "Chapter 1");
        View third = find(list, "Chapter 3");
        assertTrue("indented by depth", list.getLayoutManager().getLeftDecorationWidth(list.findContainingItemView(third))
                > list.getLayoutManager().getLeftDecorationWidth(list.findContainingItemView(first)));
        list.findContainingItemView(third).performClick();
        idle(100);
        assertEquals(2, view.getCurrentPage());
        assertEquals(View.GONE, activity.viewBinding.topTitleContainer.getVisibility());

        moreOptions(activity, app.files2.StringIds.share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        file.setLastModified(0);
        moreOptions(activity, app.files2.StringIds.save_file);
        for (int i = 0; i < 300 && file.lastModified() == 0; i++) {
            Thread.sleep(50);
            idle(50);
        }
        idle(300);
        assertEquals(activity.getString(app.files2.StringIds.save_success), ShadowToast.getTextOfLatestToast());
        try (PDDocument saved = Loader.loadPDF(file)) {
            assertEquals(3, saved.getNumberOfPages());
        }

        view = activity.viewBinding.pdfView;
        moreOptions(activity, app.files2.StringIds.scan_settings);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.continuous_page_layout).performClick();
        idle(300);
        assertTrue(activity.viewBinding.pdfView.isSwipeVertical());
        assertTrue(activity.getSharedPreferences(DrawingViewActivity.class.getName(), Context.MODE_PRIVATE)
                .getString(Uri.fromFile(file).toString(), "").startsWith("1#"));
        // back to single pages: one page indicator is left, and it shows the page
        moreOptions(activity, app.files2.StringIds.scan_settings);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.single_page_layout).performClick();
        idle(300);
        assertFalse(view.isSwipeVertical());
        int indicators = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            indicators += view.getChildAt(i) instanceof DefaultScrollHandle ? 1 : 0;
        }
        assertEquals(1, indicators);
        assertEquals(String.valueOf(view.getCurrentPage() + 1), text(view, ViewIds.currentPage));
    }

    static void waitSearch(DrawingViewActivity activity) throws Exception {
        View bar = activity.findViewById(ViewIds.searchingProgressBar);
        for (int i = 0; i < 500 && bar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(30);
            idle(30);
        }
        assertNotEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void searchTextWithListAndNextPrevious() throws Exception {
        DrawingViewActivity activity = open(makePdf("search.pdf", null));
        PDFView view = activity.viewBinding.pdfView;
        MenuItem item = activity.viewBinding.topToolbar.getMenu().findItem(ViewIds.menu_item_searchText);
        item.expandActionView();
        idle(50);
        ((SearchView) item.getActionView()).setQuery("NEEDLE", true);
        waitSearch(activity);
        assertEquals(3, view.matchCount);
        assertEquals(activity.getString(app.files2.StringIds.search_text_result_count, 3), text(activity.getWindow().getDecorView(), ViewIds.searchResultTotal));
        assertEquals(0, view.currentMatch.pageIndex);
        activity.findViewById(ViewIds.nextPosition).performClick();
        assertEquals(1, view.currentMatch.pageIndex);
        assertEquals(1, view.getCurrentPage());
        activity.findViewById(ViewIds.lastPosition).performClick();
        activity.findViewById(ViewIds.lastPosition).performClick();
        assertEquals(0, view.currentMatch.pageIndex);
        assertEquals(activity.getString(app.files2.StringIds.it_the_first_one), ShadowToast.getTextOfLatestToast());

        activity.findViewById(ViewIds.allPositions).performClick();
        idle(100);
        RecyclerView list = activity.findViewById(ViewIds.searchResultList);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(100);
        assertEquals(2, view.getCurrentPage());
        assertEquals(2, view.currentMatch.pageIndex);

        ((SearchView) item.getActionView()).setQuery("absent", true);
        waitSearch(activity);
        assertEquals(0, view.matchCount);
        assertNull(view.currentMatch);
    }

    @Test
    public void selectTextThenCopyOrShare() throws Exception {
        DrawingViewActivity activity = open(makePdf("select.pdf", null));
        PDFView view = activity.viewBinding.pdfView;
        float start = 72 + FONT.getStringWidth("Page 1 ") / 1000 * 48;
        float[] point = at(view, 0, start + 30, 615);
        longPress(view, point);
        assertEquals("needle", view.getSelectedText());
        assertTrue(activity.popupWindow.isShowing());
        // the start handle, dragged to the first word, takes the selection there
        PDocSelection handles = activity.viewBinding.docSelection;
        android.graphics.Rect first = view.getSelectionRects().get(0);
        float[] word = at(view, 0, 80, 615);
        long down = SystemClock.uptimeMillis();
        touch(handles, MotionEvent.ACTION_DOWN, first.left - handles.handleWidth / 2, first.bottom + handles.handleHeight / 2, down);
        touch(handles, MotionEvent.ACTION_MOVE, word[0], word[1] + handles.handleHeight, down);
        touch(handles, MotionEvent.ACTION_UP, word[0], word[1] + handles.handleHeight, down);
        idle(100);
        assertEquals("Page 1 needle", view.getSelectedText());
        activity.popupWindow.getContentView().findViewById(ViewIds.menu_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Page 1 needle", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a tap clears the selection and closes its popup
        longPress(view, point);
        assertTrue(activity.popupWindow.isShowing());
        tap(view, point[0], point[1]);
        idle(400);
        assertFalse(view.getHasSelection());
        assertFalse(activity.popupWindow.isShowing());

        longPress(view, point);
        activity.popupWindow.getContentView().findViewById(ViewIds.menu_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("needle", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void passwordAskedWrongRefusedRightOpens() throws Exception {
        DrawingViewActivity activity = open(makePdf("locked.pdf", "secret"));
        assertEquals(0, activity.viewBinding.pdfView.getPageCount());
        enterPassword("wrong");
        assertEquals(0, activity.viewBinding.pdfView.getPageCount());
        assertFalse(activity.isFinishing());
        enterPassword("secret");
        assertEquals(3, activity.viewBinding.pdfView.getPageCount());
    }

    static void enterPassword(String password) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(ViewIds.text_input_editText)).setText(password);
        dialog.findViewById(ViewIds.positive_button).performClick();
        idle(500);
    }

    @Test
    public void linkTapGoesToItsPage() throws Exception {
        DrawingViewActivity activity = open(makePdf("link.pdf", null));
        PDFView view = activity.viewBinding.pdfView;
        float[] point = at(view, 0, 300, 740);
        tap(view, point[0], point[1]);
        idle(500);
        assertEquals(2, view.getCurrentPage());
    }
}
