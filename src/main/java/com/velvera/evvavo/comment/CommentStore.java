/*
 * Keeps each page's comments in a list sorted by serial, so the comments added later sit last, are
 * drawn last and are found first by snap. Every mutation takes a snapshot of the comment before
 * and after the step as a Change and passes it to record. record adds it to the open group, folds
 * it into the last property command with the same join key, or pushes a new command and clears
 * redo. Undo and redo replay those snapshots through put. load and writeInto convert between
 * crop-relative comments and page annotations, and track in owned the annotation dictionaries that
 * belong to the store.
 */
package com.velvera.evvavo.comment;

import android.graphics.PointF;
import android.graphics.RectF;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationFreeText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquare;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderEffectDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The comments of one document: per page lists, the dirty flag, the global property, and the undo
 * and redo history. Each mutation is one command, or part of the command between
 * beginLogCommand and endLogCommand; repeated property sets on one comment and field join one
 * command until endLogCommand. Adding, undo and redo set the dirty flag; the callers mark the
 * others. Reads and writes the comments as PDF annotations (Ink, cloudy Square, FreeText).
 */
public final class CommentStore {
    /**
     * One comment's state before and after a step; a null before means the step added the comment
     * and a null after means it removed it, because put treats null as removal.
     */
    private static final class Change {
        final int pageIndex;
        final long serial;
        final Comment before;
        /**
         * Not final, so that record can fold a later property set into this change's end state.
         */
        Comment after;

        Change(int pageIndex, long serial, Comment before, Comment after) {
            this.pageIndex = pageIndex;
            this.serial = serial;
            this.before = before;
            this.after = after;
        }
    }

    private static final class Command {
        final List<Change> changes = new ArrayList<>();
        /**
         * Set only by endLogCommand; commands pushed directly by record keep the empty label until
         * then.
         */
        String label = "";
        /** page:serial:field of a property command that later sets of the same field join. */
        String joinKey;
    }

    /**
     * Keyed by page index and kept in ascending page order; page() creates the lists lazily, and a
     * list stays in the map even after it empties.
     */
    private final Map<Integer, List<Comment>> pages = new TreeMap<>();
    private final Deque<Command> undoStack = new ArrayDeque<>();
    private final Deque<Command> redoStack = new ArrayDeque<>();
    /**
     * Compared by identity rather than equals, so only the exact dictionary objects that were read
     * or written count as owned, even if another dictionary holds equal entries.
     */
    private final Set<COSDictionary> owned = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /**
     * The command that collects changes while groupDepth is above zero; it is null otherwise.
     */
    private Command group;
    private int groupDepth;
    /**
     * Never reset, not even by load, so serials stay unique for the whole life of the store.
     */
    private long nextSerial = 1;
    private boolean dirty;
    /**
     * Opaque red; the three globals are kept only in memory, and neither load nor writeInto
     * touches them.
     */
    private int globalColor = 0xffff0000;
    private float globalLineWidth = 1.0f;
    private int globalTextSize = 12;

    CommentStore() {
    }

    /**
     * Creates and keeps an empty list for a page on first use.
     */
    private List<Comment> page(int pageIndex) {
        return pages.computeIfAbsent(pageIndex, p -> new ArrayList<>());
    }

    private Comment find(int pageIndex, long serial) {
        List<Comment> list = pages.get(pageIndex);
        if (list != null) {
            for (Comment c : list) {
                if (c.serial == serial) return c;
            }
        }
        return null;
    }

    /** Puts a comment state in place (null removes it), keeping the page in serial order. */
    private void put(int pageIndex, long serial, Comment state) {
        List<Comment> list = page(pageIndex);
        // Drops any state for the serial first, so put also serves to replace and to remove.
        list.removeIf(c -> c.serial == serial);
        if (state != null) {
            int i = 0;
            while (i < list.size() && list.get(i).serial < serial) i++;
            // Stores a copy, so in-place edits of the list entry never reach a snapshot held in
            // history, and the reverse.
            list.add(i, state.copy());
        }
    }

    private void record(Change change, String joinKey) {
        // Inside an open group every change is appended as it is, and join keys are ignored.
        if (groupDepth > 0) {
            group.changes.add(change);
            return;
        }
        Command last = undoStack.peek();
        // Joining replaces only the end state of the command's first change and keeps its original
        // before. For example, setting a comment's colour to red, then blue, then green gives one
        // command, which undoes straight back to the colour before red.
        if (joinKey != null && last != null && joinKey.equals(last.joinKey)) {
            last.changes.get(0).after = change.after;
        } else {
            Command command = new Command();
            command.joinKey = joinKey;
            command.changes.add(change);
            undoStack.push(command);
        }
        // Any new edit discards the redo branch.
        redoStack.clear();
    }

    public synchronized int size() {
        int n = 0;
        for (List<Comment> list : pages.values()) n += list.size();
        return n;
    }

    public synchronized List<ProxyComment> comments(int pageIndex) {
        List<ProxyComment> out = new ArrayList<>();
        List<Comment> list = pages.get(pageIndex);
        if (list != null) {
            for (Comment c : list) out.add(c.toProxy());
        }
        return out;
    }

    synchronized void addTemp(CommentEngine.TempComment temp) {
        // A serial is used up only when fromTemp yields a comment, so a rejected temp leaves no
        // gap in the numbering.
        Comment c = Comment.fromTemp(nextSerial, temp);
        if (c == null) {
            return;
        }
        nextSerial++;
        put(c.pageIndex, c.serial, c);
        record(new Change(c.pageIndex, c.serial, null, c.copy()), null);
        dirty = true;
    }

    /**
     * Adds an ink comment from the page points, or a text comment at the first point with the
     * style's text. Returns false when there is nothing to add.
     */
    public synchronized boolean addDrawObject(int pageIndex, int kind, PointF[] pts, ProxyComment style) {
        if (pts == null || pts.length == 0 || style == null) {
            return false;
        }
        if (kind == Comment.TEXT && (style.text == null || style.text.isEmpty())) {
            return false;
        }
        Comment c = new Comment(nextSerial++, pageIndex, kind, style);
        // A text comment keeps only the first point as its anchor; an ink comment keeps all the
        // points as one stroke.
        c.strokes.add(Comment.flat(pts, kind == Comment.TEXT ? 1 : pts.length));
        put(pageIndex, c.serial, c);
        // The Change holds its own copy, separate from the one put stored.
        record(new Change(pageIndex, c.serial, null, c.copy()), null);
        dirty = true;
        return true;
    }

    public synchronized void remove(int pageIndex, long serial) {
        Comment c = find(pageIndex, serial);
        if (c == null) return;
        put(pageIndex, serial, null);
        record(new Change(pageIndex, serial, c.copy(), null), null);
    }

    public synchronized void move(int pageIndex, long serial, float dx, float dy) {
        Comment c = find(pageIndex, serial);
        if (c == null) return;
        Comment before = c.copy();
        // Moves the stored comment in place; before was copied first, so the change keeps the
        // earlier position.
        c.offset(dx, dy);
        record(new Change(pageIndex, serial, before, c.copy()), null);
    }

    /** field: 0 colour, 1 line width, 2 text size, 3 text. */
    public synchronized void setProperty(int pageIndex, long serial, int field, Object value) {
        // The value must match the field's type (Integer, Float, Integer, String), or the cast
        // throws ClassCastException; any field number other than 0 to 2 sets the text.
        Comment c = find(pageIndex, serial);
        if (c == null) return;
        Comment before = c.copy();
        switch (field) {
            case 0: c.color = (Integer) value; break;
            case 1: c.lineWidth = (Float) value; break;
            case 2: c.textSize = (Integer) value; break;
            default: c.text = (String) value; break;
        }
        // The join key is page:serial:field, so repeated sets of one field on one comment merge,
        // while a different field or comment starts a new command.
        record(new Change(pageIndex, serial, before, c.copy()), pageIndex + ":" + serial + ":" + field);
    }

    public synchronized int beginLogCommand() {
        // Only the outermost begin opens a command; nested begins share it and only raise the
        // depth.
        if (groupDepth++ == 0) {
            group = new Command();
        }
        return groupDepth;
    }

    /**
     * Closes the open command (a command with no change is dropped), or with none open ends the
     * joining of the last property command. Returns the number of commands to undo.
     */
    public synchronized int endLogCommand(String label) {
        if (groupDepth > 0) {
            if (--groupDepth == 0) {
                // An empty group is dropped and leaves both stacks untouched.
                if (!group.changes.isEmpty()) {
                    group.label = label;
                    undoStack.push(group);
                    redoStack.clear();
                }
                group = null;
            }
        } else if (!undoStack.isEmpty()) {
            Command last = undoStack.peek();
            // With no group open, a pending property command takes the label and stops accepting
            // joins, so the next set starts a new command.
            if (last.joinKey != null) {
                last.joinKey = null;
                last.label = label;
            }
        }
        return undoStack.size();
    }

    public synchronized boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public synchronized boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public synchronized void undo() {
        if (undoStack.isEmpty()) return;
        Command command = undoStack.pop();
        // Cleared so that the command, once redone and back on the undo stack, never absorbs later
        // property sets.
        command.joinKey = null;
        // Runs in reverse order, so a group that changed one comment more than once ends at the
        // state before its first change.
        for (int i = command.changes.size() - 1; i >= 0; i--) {
            Change ch = command.changes.get(i);
            put(ch.pageIndex, ch.serial, ch.before);
        }
        redoStack.push(command);
        dirty = true;
    }

    public synchronized void redo() {
        if (redoStack.isEmpty()) return;
        Command command = redoStack.pop();
        // Runs in forward order, so the last after of each comment wins.
        for (Change ch : command.changes) {
            put(ch.pageIndex, ch.serial, ch.after);
        }
        undoStack.push(command);
        dirty = true;
    }

    public synchronized boolean isDirty() {
        return dirty;
    }

    public synchronized void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * The topmost comment within tolerance of the page point, or null.
     */
    public synchronized ProxyComment snap(int pageIndex, float x, float y, float tolerance) {
        List<Comment> list = pages.get(pageIndex);
        if (list == null) return null;
        // Searches from the end, so the highest serial wins; it is drawn last and so sits on top.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).hits(x, y, tolerance)) return list.get(i).toProxy();
        }
        return null;
    }

    public synchronized void readGlobalProperty(ProxyComment prop) {
        prop.color = globalColor;
        prop.lineWidth = globalLineWidth;
        prop.textSize = globalTextSize;
    }

    public synchronized void writeGlobalProperty(int color, float lineWidth, int textSize) {
        globalColor = color;
        globalLineWidth = lineWidth;
        globalTextSize = textSize;
    }

    synchronized void draw(AndroidDrawerImp drawer, AndroidDrawControllerImp controller, int pageIndex) {
        List<Comment> list = pages.get(pageIndex);
        if (list == null) return;
        // Draws in list order, which makes serial order decide what overlaps what.
        for (Comment c : list) {
            c.draw(drawer, controller);
        }
    }

    // ---- PDF annotations ----

    /** True for an annotation the store read or wrote: the renderer leaves these out. */
    public synchronized boolean isOwned(PDAnnotation annotation) {
        // Looks up the annotation's dictionary by identity.
        return owned.contains(annotation.getCOSObject());
    }

    private static int argb(PDColor color, int fallback) {
        if (color == null) return fallback;
        float[] c = color.getComponents();
        // With fewer than three components the first is taken as grey; for example, 0.5 gives
        // round(127.5) = 128, which is 0xff808080. With no components the result is opaque black.
        if (c.length < 3) {
            int g = Math.round(c.length > 0 ? c[0] * 255 : 0);
            return 0xff000000 | (g << 16) | (g << 8) | g;
        }
        // The result is always opaque; components are scaled by 255 and rounded, so (1, 0, 0)
        // gives 0xffff0000.
        return 0xff000000 | (Math.round(c[0] * 255) << 16) | (Math.round(c[1] * 255) << 8) | Math.round(c[2] * 255);
    }

    private static PDColor pdColor(int argb) {
        // Alpha is dropped; for example, 0x80ff8000 gives (1, 0.502, 0).
        return new PDColor(new float[]{((argb >> 16) & 0xff) / 255f, ((argb >> 8) & 0xff) / 255f, (argb & 0xff) / 255f},
                PDDeviceRGB.INSTANCE);
    }

    private static float borderWidth(PDBorderStyleDictionary border) {
        // A missing border style counts as width 1.
        return border == null ? 1.0f : border.getWidth();
    }

    /**
     * Matches the first number before Tf in a default appearance string; for example, "/Helv 12
     * Tf" gives 12.
     */
    private static final Pattern FONT_SIZE = Pattern.compile("([0-9.]+)\\s+Tf");
    private static final Pattern RGB = Pattern.compile("([0-9.]+)\\s+([0-9.]+)\\s+([0-9.]+)\\s+rg");

    /**
     * Reads the document's ink, cloudy square and free-text annotations as comments, with no
     * history and a clean flag.
     */
    public synchronized void load(PDDocument document) throws IOException {
        // Clears the comments, the history and the owned set, but not the globals or nextSerial.
        pages.clear();
        undoStack.clear();
        redoStack.clear();
        owned.clear();
        for (int p = 0; p < document.getNumberOfPages(); p++) {
            PDPage page = document.getPage(p);
            PDRectangle crop = page.getCropBox();
            // The crop box origin; every comment read is shifted by its negative, so comments are
            // stored relative to the crop box.
            float ox = crop.getLowerLeftX();
            float oy = crop.getLowerLeftY();
            for (PDAnnotation a : page.getAnnotations()) {
                // A fresh style for each annotation, so any field that is not read keeps the
                // ProxyComment default.
                ProxyComment style = new ProxyComment();
                Comment c;
                if (a instanceof PDAnnotationInk) {
                    PDAnnotationInk ink = (PDAnnotationInk) a;
                    style.color = argb(ink.getColor(), style.color);
                    style.lineWidth = borderWidth(ink.getBorderStyle());
                    c = new Comment(nextSerial++, p, Comment.INK, style);
                    for (float[] path : ink.getInkList()) {
                        // Each path is copied, so later edits of the comment don't reach the
                        // arrays that getInkList returned.
                        c.strokes.add(path.clone());
                    }
                } else if (a instanceof PDAnnotationSquare && ((PDAnnotationSquare) a).getBorderEffect() != null
                        && PDBorderEffectDictionary.STYLE_CLOUDY.equals(((PDAnnotationSquare) a).getBorderEffect().getStyle())) {
                    // Only squares with a cloudy border effect are taken; other squares reach the
                    // final else and are skipped.
                    PDAnnotationSquare square = (PDAnnotationSquare) a;
                    style.color = argb(square.getColor(), style.color);
                    style.lineWidth = borderWidth(square.getBorderStyle());
                    PDRectangle r = square.getRectangle();
                    float[] rd = square.getRectDifferences();
                    // The rect differences inset the rectangle to the drawn box; for example, a
                    // rectangle from 0,0 to 110,60 with differences of 5 gives 5,5 to 105,55. With
                    // anything but four values, no inset is applied.
                    float[] d = rd.length == 4 ? rd : new float[4];
                    c = new Comment(nextSerial++, p, Comment.CLOUD, style);
                    c.strokes.add(new float[]{r.getLowerLeftX() + d[0], r.getLowerLeftY() + d[1],
                            r.getUpperRightX() - d[2], r.getUpperRightY() - d[3]});
                } else if (a instanceof PDAnnotationFreeText) {
                    PDAnnotationFreeText free = (PDAnnotationFreeText) a;
                    String da = free.getDefaultAppearance() == null ? "" : free.getDefaultAppearance();
                    Matcher size = FONT_SIZE.matcher(da);
                    // The size is at least 1; for example, "/Helv 0 Tf" yields 1 and "/Helv 10.6
                    // Tf" yields 11.
                    if (size.find()) style.textSize = Math.max(1, Math.round(Float.parseFloat(size.group(1))));
                    Matcher rgb = RGB.matcher(da);
                    if (rgb.find()) {
                        // Each rg component is scaled by 255 and rounded, and the result is
                        // opaque.
                        style.color = 0xff000000 | (Math.round(Float.parseFloat(rgb.group(1)) * 255) << 16)
                                | (Math.round(Float.parseFloat(rgb.group(2)) * 255) << 8) | Math.round(Float.parseFloat(rgb.group(3)) * 255);
                    }
                    style.text = free.getContents() == null ? "" : free.getContents();
                    PDRectangle r = free.getRectangle();
                    c = new Comment(nextSerial++, p, Comment.TEXT, style);
                    // The anchor is 2 units in from the rectangle's left and top edges, matching
                    // the 2-unit padding that toAnnotation adds.
                    c.strokes.add(new float[]{r.getLowerLeftX() + 2, r.getUpperRightY() - 2});
                } else {
                    continue;
                }
                // For example, a crop lower-left of (10, 20) moves a point at (110, 220) to (100,
                // 200).
                c.offset(-ox, -oy);
                // Appended in reading order, which is serial order because serials only increase;
                // no history is recorded.
                page(p).add(c);
                // Remembered so that writeInto replaces the annotation and isOwned reports it.
                owned.add(a.getCOSObject());
            }
        }
        // The loaded state counts as saved.
        dirty = false;
    }

    /**
     * Replaces the annotations this store owns in the document with the current comments.
     */
    public synchronized void writeInto(PDDocument document) throws IOException {
        for (int p = 0; p < document.getNumberOfPages(); p++) {
            PDPage page = document.getPage(p);
            // Works on a copy of the list, then sets it back on the page.
            List<PDAnnotation> annotations = new ArrayList<>(page.getAnnotations());
            Iterator<PDAnnotation> it = annotations.iterator();
            while (it.hasNext()) {
                // Removes every owned annotation, including those whose comments were deleted, so
                // only the current comments get written.
                if (owned.contains(it.next().getCOSObject())) it.remove();
            }
            PDRectangle crop = page.getCropBox();
            List<Comment> list = pages.get(p);
            if (list != null) {
                for (Comment comment : list) {
                    // Works on a copy, so shifting back to page coordinates leaves the stored
                    // crop-relative comment as it is.
                    Comment c = comment.copy();
                    c.offset(crop.getLowerLeftX(), crop.getLowerLeftY());
                    PDAnnotation a = toAnnotation(document, page, c);
                    annotations.add(a);
                    owned.add(a.getCOSObject());
                }
            }
            // Set on every page, including pages with no comments, so owned annotations are
            // cleared there too.
            page.setAnnotations(annotations);
        }
        // Forgets owned dictionaries that are no longer on any page, such as those just removed,
        // so owned doesn't grow with every write; the dirty flag is left as it is.
        owned.retainAll(currentAnnotations(document));
    }

    private static Set<COSDictionary> currentAnnotations(PDDocument document) throws IOException {
        Set<COSDictionary> all = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        for (PDPage page : document.getPages()) {
            for (PDAnnotation a : page.getAnnotations()) all.add(a.getCOSObject());
        }
        return all;
    }

    private static PDAnnotation toAnnotation(PDDocument document, PDPage page, Comment c) {
        RectF box = c.box();
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        // The border width follows the line width; the free-text case uses its own zero-width
        // border instead.
        border.setWidth(c.lineWidth);
        switch (c.kind) {
            case Comment.INK: {
                PDAnnotationInk ink = new PDAnnotationInk();
                ink.setInkList(c.strokes.toArray(new float[0][]));
                ink.setColor(pdColor(c.color));
                ink.setBorderStyle(border);
                ink.setRectangle(new PDRectangle(box.left, box.top, box.width(), box.height()));
                ink.setPage(page);
                // PDFBox builds the appearance stream from the properties set above.
                ink.constructAppearances(document);
                return ink;
            }
            case Comment.CLOUD: {
                PDAnnotationSquare square = new PDAnnotationSquare();
                PDBorderEffectDictionary effect = new PDBorderEffectDictionary();
                effect.setStyle(PDBorderEffectDictionary.STYLE_CLOUDY);
                effect.setIntensity(1);
                square.setBorderEffect(effect);
                square.setColor(pdColor(c.color));
                square.setBorderStyle(border);
                // The margin is max(4, 3w) + w; for example, width 1 gives 5 and width 2 gives 8.
                // The rectangle grows by the margin on each side and the same value goes into the
                // rect differences, so load recovers the exact box.
                float margin = Math.max(4, 3 * c.lineWidth) + c.lineWidth;
                square.setRectangle(new PDRectangle(box.left - margin, box.top - margin,
                        box.width() + 2 * margin, box.height() + 2 * margin));
                square.setRectDifferences(margin);
                square.setPage(page);
                square.constructAppearances(document);
                return square;
            }
            default: {
                PDAnnotationFreeText free = new PDAnnotationFreeText();
                free.setContents(c.text);
                float r = ((c.color >> 16) & 0xff) / 255f;
                float g = ((c.color >> 8) & 0xff) / 255f;
                float b = (c.color & 0xff) / 255f;
                // Locale.ROOT keeps a dot as the decimal separator, which load's RGB pattern
                // needs; for example, size 12 in red gives "/Helv 12 Tf 1.000 0.000 0.000 rg".
                free.setDefaultAppearance(String.format(Locale.ROOT, "/Helv %d Tf %.3f %.3f %.3f rg", c.textSize, r, g, b));
                PDBorderStyleDictionary none = new PDBorderStyleDictionary();
                none.setWidth(0);
                free.setBorderStyle(none);
                // Adds 2 units of padding on each side, which load's anchor takes back off.
                free.setRectangle(new PDRectangle(box.left - 2, box.top - 2, box.width() + 4, box.height() + 4));
                free.setPage(page);
                free.constructAppearances(document);
                return free;
            }
        }
    }
}
