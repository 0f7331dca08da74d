/*
 * Base class of the home tests, holding static helpers that make files and drive HomeActivity
 * under Robolectric. Files are written as one-page PDFs with PDFBox under the app's PDF directory;
 * home builds and sets up the activity, and every gesture helper ends in idle so posted work runs
 * before the next assertion. Lists are measured into a tall frame before rows are read, so each
 * item has a bound child found by its file name. Its @Before runs ahead of each subclass's own
 * @Before and empties FileProvider's cache.
 */
package com.velvera.evvavo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.files2.ViewIds.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.activity.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.time.Duration;

import org.junit.Before;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the home tests share: files made on disk, the home screen started, rows found and tapped. */
public abstract class HomeScreen {

    /**
     * FileProvider keeps its roots in a static cache, made in the first test of the JVM from that test's
     * folders; each test has other folders, so the cache is emptied first.
     */
    @Before
    public void freshFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is opened by reflection and read with get(null).
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static String text(int id) {
        return app().getString(id);
    }

    static File root() {
        // Every test's files go under the app's PDF directory, the top of the local list.
        return new File(EvvaVoApplication.getPdfDirectory());
    }

    static File pdf(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // try-with-resources closes the PDFBox document once it has been saved.
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(file);
        }
        return file;
    }

    static void agree() {
        // commit writes at once, so the flag is stored before any activity is built.
        app().getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit().putBoolean("agree_privacy", true).commit();
    }

    static ActivityController<HomeActivity> home(Intent intent) {
        // setup takes the activity through create, start and resume to visible; idle then lets the
        // work it posted finish.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Three 50 ms steps of main looper time, so work posted by work that ran in an earlier
        // step also runs.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static Intent nextStarted() {
        // Pops the next activity start recorded by the shadow application; null when none is left,
        // so a test must drain starts it does not check.
        return shadowOf(app()).getNextStartedActivity();
    }

    static void click(View view) {
        // performClick is false when no click listener is set, so a tap on a dead view fails the
        // test.
        assertTrue(view.performClick());
        idle();
    }

    /** The list laid out in a tall frame, so that every row is bound. */
    static RecyclerView laidOut(RecyclerView list) {
        // 1080 by 4000 pixels is tall enough for every row these tests use; rows past it would not
        // be children and row and names would miss them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row whose view textId reads text. */
    static View row(RecyclerView list, int textId, String text) {
        laidOut(list);
        // Only attached children are searched, which is why laidOut runs first; the first match
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static View row(RecyclerView list, String name) {
        return row(list, fileName, name);
    }

    static String names(RecyclerView list) {
        laidOut(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Comma-joined without spaces in display order; a child without a fileName view throws
            // here.
            names.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(fileName)).getText());
        }
        return names.toString();
    }

    /** The visible view with this id under root. */
    static View shown(View root, int id) {
        // Depth-first search returning the first view with the id that is shown, meaning it and
        // all its ancestors are visible; hidden views with the same id are skipped.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the View form, which returns null for tests that expect absence, this fails with the
     * id's resource name when nothing is shown.
     */
    static View shown(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        assertNotNull("not shown: " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    /** A tap on the middle of the linked words in the text view. */
    public static void touchLink(TextView view, String words) {
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(words);
        // indexOf takes the first occurrence, and exactly one clickable span must cover its first
        // character.
        assertEquals(1, text.getSpans(start, start + 1, ClickableSpan.class).length);
        if (view.getLayout() == null) {
            // A text view not yet laid out has no Layout, so it is measured 1000 wide with free
            // height.
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, 1000, view.getMeasuredHeight());
        }
        Layout layout = view.getLayout();
        // The touch point is the middle character's horizontal position and its line's vertical
        // middle, moved into view coordinates by padding and scroll.
        int offset = start + words.length() / 2;
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft() - view.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop() - view.getScrollY();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap on the span checked above.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }
}
