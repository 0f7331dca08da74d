/*
 * Drives DrawingViewActivity the way home opens it, through a FileProvider Uri and the
 * ResultContract intent, and turns page points into touch events on the PDFView. Every step idles
 * the main looper for a fixed time, so that posted UI work runs before the next assertion.
 * comments() reads the engine store through the bridge's current native handle, so it follows the
 * viewer across reopens. An instance is opened once per test, and its activity, view and file
 * fields are set only by open.
 */
package com.velvera.evvavo.comments;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.velvera.evvavo.viewer.ViewerTest;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.CommentEngine;
import com.velvera.evvavo.comment.CommentModifyBridge;
import com.velvera.evvavo.comment.ProxyComment;

import app.files2.ViewIds;
import home.ResultContract;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The viewer as home opens it (a FileProvider Uri to DrawingViewActivity), driven by touches and clicks. */
class Viewer {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * PDFs are made in a "pdfs" folder under the app's external files directory.
     */
    final File dir = new File(app.getExternalFilesDir(null), "pdfs");
    DrawingViewActivity activity;
    PDFView view;
    File file;

    /** A one-page Letter PDF made with PDFBox in the app's PDF folder. */
    File makePdf(String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(f);
        }
        return f;
    }

    Viewer open(File f) {
        file = f;
        Uri uri = providerUri(f);
        // The intent is built by the same contract that home uses, so the activity receives what
        // it would in use.
        Intent intent = new ResultContract(0).createIntent(app, uri);
        activity = Robolectric.buildActivity(DrawingViewActivity.class, intent).setup().get();
        view = activity.viewBinding.pdfView;
        // 300 ms lets the PDF load and its first page lay out before any touch.
        idle(300);
        return this;
    }

    /**
     * The file's Uri as home gives it. FileProvider keeps its roots in a static cache, made in the first test of
     * the JVM under that test's temporary folder: each test starts it afresh.
     */
    Uri providerUri(File f) {
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails loudly here, rather than leaving a stale cache.
            throw new AssertionError(e);
        }
        return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", f);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    CommentModifyBridge bridge() {
        return activity.viewBinding.commentView.commentBridge;
    }

    List<ProxyComment> comments() {
        // Comments on page 0 are read through the current handle, so after a save and reopen they
        // come from the new document.
        return CommentEngine.store(bridge().nativeHandle).comments(0);
    }

    /** A point of page 0 (points, y up) on the screen. */
    float[] at(float x, float y) {
        // The PDFView maps the page point to view pixels.
        int[] p = view.toViewPoint(0, x, y);
        return new float[]{p[0], p[1]};
    }

    /** A finger down at the first page point, moving through the others in steps of 5 points, up at the last. */
    void drag(float... xy) {
        // All events share this down time, so the view sees one gesture.
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, at(xy[0], xy[1]), down);
        // The values are read as x, y pairs, so an even count is assumed. With one pair the loop
        // is skipped and only a down and an up are sent.
        for (int i = 2; i < xy.length; i += 2) {
            float dx = xy[i] - xy[i - 2];
            float dy = xy[i + 1] - xy[i - 1];
            // From (100, 400) to (200, 400) the length is 100, giving 20 moves. A zero-length
            // segment gives 0 steps and no moves.
            int steps = (int) Math.ceil(Math.hypot(dx, dy) / 5);
            for (int k = 1; k <= steps; k++) {
                touch(MotionEvent.ACTION_MOVE, at(xy[i - 2] + dx * k / steps, xy[i - 1] + dy * k / steps), down);
            }
        }
        touch(MotionEvent.ACTION_UP, at(xy[xy.length - 2], xy[xy.length - 1]), down);
        idle(50);
    }

    void tap(float x, float y) {
        // A tap is a drag with a single point.
        drag(x, y);
        // After the tap, 400 ms more is idled, so work the tap posts with a delay has run before
        // the next step.
        idle(400);
    }

    private void touch(int action, float[] p, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p[0], p[1], 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    void click(int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        v.performClick();
        idle(50);
    }

    void menu(int id) {
        // The item is clicked through the activity's menu, as a tap on the toolbar would.
        shadowOf(activity).clickMenuItem(id);
        idle(50);
    }

    /** The content of the latest popup window (the comment edit panel, the property panel). */
    View popup() {
        // Popups are found through the application's shadow rather than the view tree.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Types into the open text dialog and presses OK (or its cancel). */
    void answer(String tag, String text, boolean ok) {
        app.dialog.InputDialog dialog =
                (app.dialog.InputDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        // A null text leaves the field as it is.
        if (text != null) {
            dialog.inputEditText.setText(text);
        }
        dialog.requireView().findViewById(ok ? ViewIds.positive_button : ViewIds.negative_button).performClick();
        idle(50);
    }

    void moreOptions(int label) {
        menu(ViewIds.menu_item_moreOption);
        // The more-options sheet's row is found by its label text.
        ViewerTest.clickRow(activity.getString(label));
    }
}
