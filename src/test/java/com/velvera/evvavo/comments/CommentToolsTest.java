/*
 * Tests that draw and edit comments in the viewer with touches on the page and clicks on the tool
 * bar, the edit panel and the property panel. They check the result both in the engine's comment
 * list and on screen. red counts reddish pixels around a page point in a rendered screenshot. tool
 * reads the current tool, to show when a tool falls back to Scan. slide drags a property seek bar
 * by touch, and CommentRulesTest also uses it.
 */
package com.velvera.evvavo.comments;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import app.comment.ui.ToolType;
import app.files2.ViewIds;
import com.velvera.evvavo.comment.ProxyComment;
import com.velvera.evvavo.ui.ColorRadioButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawing and editing comments in the viewer, by touches on the page and clicks on the tool bar and panels. */
@RunWith(RobolectricTestRunner.class)
public class CommentToolsTest {

    static ToolType tool(Viewer v) {
        // The tool is read from the comment view's command info.
        return v.activity.viewBinding.commentView.commandInfo.currentTool.getType();
    }

    /** Reddish pixels of the screen's PNG around a page point. */
    static int red(Viewer v, String png, float x, float y) throws Exception {
        // The whole window is drawn into a bitmap, so what is counted includes every layer drawn
        // over the PDF.
        View root = v.activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The shot is written to target/ and decoded again, so the count is taken from the PNG
        // kept on disk.
        File file = new File("target", png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap read = BitmapFactory.decodeFile(file.getPath());
        int[] origin = new int[2];
        // The view's offset in the window is added to the page point, which is converted to view
        // coordinates.
        v.view.getLocationInWindow(origin);
        float[] p = v.at(x, y);
        int n = 0;
        // A 7 by 7 square around the point is sampled, so the result lies between 0 and 49.
        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                int c = read.getPixel(origin[0] + (int) p[0] + dx, origin[1] + (int) p[1] + dy);
                // A pixel counts when its red exceeds its green by more than 40: 0xFFC83232 gives
                // 200 − 50 = 150 and counts, while grey 0xFF808080 gives 0 and does not.
                n += ((c >> 16) & 0xff) - ((c >> 8) & 0xff) > 40 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void penStrokeStaysAndShowsOnScreen() throws Exception {
        Viewer v = new Viewer().open(new Viewer().makePdf("pen.pdf"));
        // Scan is the tool on opening, and the blank page shows no red at the stroke's middle.
        assertEquals(ToolType.Scan, tool(v));
        assertEquals(0, red(v, "comments-before.png", 200, 400));
        v.click(ViewIds.toolEditPens);
        assertEquals(ToolType.DrawWithPen, tool(v));
        // The stroke runs from x = 100 to x = 300 at y = 400, and red is then found at its middle,
        // so the default pen colour is reddish.
        v.drag(100, 400, 150, 400, 200, 400, 250, 400, 300, 400);
        assertEquals(1, v.comments().size());
        assertTrue(red(v, "comments-pen.png", 200, 400) > 0);
    }

    @Test
    public void rectangleCloudIsAddedAndToolReturnsToScan() throws Exception {
        Viewer v = new Viewer().open(new Viewer().makePdf("cloud.pdf"));
        v.click(ViewIds.toolEditShapes);
        assertEquals(ToolType.AddRectCloud, tool(v));
        // The drag corners (100, 300) and (300, 500) set the box, and a 10-point margin is allowed
        // at each side.
        v.drag(100, 300, 200, 400, 300, 500);
        assertEquals(1, v.comments().size());
        ProxyComment cloud = v.comments().get(0);
        assertTrue(cloud.box.left < 110 && cloud.box.right > 290);
        assertTrue(cloud.box.top < 310 && cloud.box.bottom > 490);
        // Red on the edge at x = 100 and none at the centre show that the cloud is drawn as an
        // outline only.
        assertTrue(red(v, "comments-cloud.png", 100, 400) > 0);
        assertEquals(0, red(v, "comments-cloud.png", 200, 400));
        // One shape is added per tool click, after which the tool goes back to Scan.
        assertEquals(ToolType.Scan, tool(v));
    }

    @Test
    public void textToolAddsTextAndCancelAddsNothing() throws Exception {
        Viewer v = new Viewer().open(new Viewer().makePdf("text.pdf"));
        v.click(ViewIds.toolEditText);
        v.tap(100, 600);
        v.answer("add_text", "Hello", true);
        assertEquals(1, v.comments().size());
        assertEquals("Hello", v.comments().get(0).text);
        ProxyComment text = v.comments().get(0);
        assertTrue(red(v, "comments-text.png", text.box.centerX(), text.box.centerY()) > 0);
        assertEquals(ToolType.Scan, tool(v));
        // Cancelling the dialog adds nothing, but the tool still goes back to Scan.
        v.click(ViewIds.toolEditText);
        v.tap(100, 300);
        v.answer("add_text", "Never", false);
        assertEquals(1, v.comments().size());
        assertEquals(ToolType.Scan, tool(v));
    }

    @Test
    public void scanToolSelectsMovesEditsAndDeletes() throws Exception {
        Viewer v = new Viewer().open(new Viewer().makePdf("scan.pdf"));
        v.click(ViewIds.toolEditText);
        v.tap(100, 600);
        v.answer("add_text", "Hello", true);
        float left = v.comments().get(0).box.left;
        // A tap on the comment puts it, alone, into the selection.
        v.tap(104, 596);
        assertEquals(1, v.activity.viewBinding.commentView.selection.target.size());
        // Dragging a selected comment moves it by the drag, here 100 points, within 3.
        v.drag(104, 596, 130, 596, 160, 596, 204, 596);
        assertEquals(left + 100, v.comments().get(0).box.left, 3);
        v.tap(204, 596);
        // Edit text in the edit panel opens a second dialog, tagged "edit_text".
        v.popup().findViewById(ViewIds.edit_panel_editText).performClick();
        Viewer.idle(50);
        v.answer("edit_text", "Bye", true);
        assertEquals("Bye", v.comments().get(0).text);
        v.tap(204, 596);
        v.popup().findViewById(ViewIds.edit_panel_del).performClick();
        Viewer.idle(50);
        assertEquals(0, v.comments().size());
        // The flag stays up even though the count is back to zero, so it follows the edits made,
        // not the net content.
        assertTrue(v.bridge().isDirty());
    }

    /** Drags a seek bar of the property panel by touch to a fraction of its width. */
    static void slide(SeekBar bar, float fraction) {
        long down = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The touch lands on the track, inside the padding: a width of 300 with padding 16 at each
        // side and fraction 0.5 gives 16 + 0.5 × 268 = 150.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up share one down time and one point, so the bar sees a single
            // gesture ending at x.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        Viewer.idle(50);
    }

    @Test
    public void propertiesChangeTheCommentAndTheDefaults() throws Exception {
        Viewer v = new Viewer().open(new Viewer().makePdf("props.pdf"));
        // the properties button shows the colour of new comments from the start, and follows it
        ColorRadioButton button = v.activity.findViewById(ViewIds.toolEditProperty);
        assertEquals(v.activity.viewBinding.commentView.globalProperty.color, button.getColor());
        // The button shows the colour fully opaque.
        assertEquals(0xff, android.graphics.Color.alpha(button.getColor()));
        v.click(ViewIds.toolEditText);
        v.tap(100, 600);
        v.answer("add_text", "Hello", true);
        v.tap(104, 596);
        v.popup().findViewById(ViewIds.edit_panel_property).performClick();
        Viewer.idle(50);
        View panel = v.popup();
        panel.findViewById(ViewIds.color3).performClick();
        // The text size and line width sliders are both moved to their middle.
        slide(panel.findViewById(ViewIds.seekbar_text_height), 0.5f);
        slide(panel.findViewById(ViewIds.seekbar_line_width), 0.5f);
        ProxyComment text = v.comments().get(0);
        ProxyComment defaults = v.activity.viewBinding.commentView.globalProperty;
        assertEquals(-9743936, text.color);
        assertNotEquals(12, text.textSize);
        assertNotEquals(1f, text.lineWidth, 0.01);
        // Changing a selected comment's properties also sets the defaults for new comments and the
        // button's colour.
        assertEquals(text.color, defaults.color);
        assertEquals(text.color, button.getColor());
        assertEquals(text.textSize, defaults.textSize);
        assertEquals(text.lineWidth, defaults.lineWidth, 0.01);
        v.click(ViewIds.toolEditPens);
        v.drag(100, 200, 200, 200, 300, 200);
        // A new pen stroke takes the colour and line width just set.
        assertEquals(-9743936, v.comments().get(1).color);
        assertEquals(text.lineWidth, v.comments().get(1).lineWidth, 0.01);
        // With no comment selected, the button edits only the defaults: the second comment keeps
        // the colour it had.
        v.click(ViewIds.toolEditProperty);
        v.popup().findViewById(ViewIds.color5).performClick();
        assertEquals(-8368819, defaults.color);
        assertEquals(-8368819, button.getColor());
        assertEquals(-9743936, v.comments().get(1).color);
    }

    @Test
    public void hidingCommentsSwitchesToScanAndShowingBringsThemBack() throws Exception {
        Viewer v = new Viewer().open(new Viewer().makePdf("hide.pdf"));
        v.click(ViewIds.toolEditPens);
        v.drag(100, 400, 200, 400, 300, 400);
        assertTrue(red(v, "comments-shown.png", 200, 400) > 0);
        // Hiding comments also switches the tool to Scan, and the stroke vanishes from the screen.
        v.menu(ViewIds.menu_item_commentVisiable);
        assertFalse(v.activity.viewBinding.commentView.visible);
        assertEquals(ToolType.Scan, tool(v));
        assertEquals(0, red(v, "comments-hidden.png", 200, 400));
        // The same menu item toggles them back into view.
        v.menu(ViewIds.menu_item_commentVisiable);
        assertTrue(red(v, "comments-shown.png", 200, 400) > 0);
    }

    @Test
    public void undoAndRedoFromTheMenuWithTheirIcons() throws Exception {
        Viewer v = new Viewer().open(new Viewer().makePdf("undo.pdf"));
        MenuItem undo = v.activity.viewBinding.topToolbar.getMenu().findItem(ViewIds.menu_item_undo);
        MenuItem redo = v.activity.viewBinding.topToolbar.getMenu().findItem(ViewIds.menu_item_redo);
        // Both items start disabled on a freshly opened document.
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());
        v.click(ViewIds.toolEditPens);
        v.drag(100, 400, 200, 400, 300, 400);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        // Undoing the only step empties the list and moves the availability from undo to redo.
        v.menu(ViewIds.menu_item_undo);
        assertEquals(0, v.comments().size());
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        v.menu(ViewIds.menu_item_redo);
        assertEquals(1, v.comments().size());
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }
}
