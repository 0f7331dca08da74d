/*
 * A static registry that connects the PDF engine to comment handling. A static block gives
 * PdfiumCore a callback that writes comments into the PDDocument on save, marks the store clean,
 * drops it on release and recognises owned annotations. Stores are created lazily, one per
 * document handle. Drawers, controllers and temp comments share one handle table, with ids from a
 * counter. A drawing tool creates a temp comment, updates its points while drawing, then adds it
 * to a document's store or deletes it.
 */
package com.velvera.evvavo.comment;

import android.graphics.PointF;

import com.pdfium.PdfiumCore;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;

import java.io.IOException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The comment engine in Java (it was native beside the PDF engine). It keeps one CommentStore per
 * open document, keyed by the document's handle, the temp comments of the drawing tools, and the
 * table of drawers and controllers that the drawing calls name by handle.
 */
public final class CommentEngine {
    /**
     * Concurrent maps make computeIfAbsent and remove atomic per key.
     */
    private static final Map<Long, CommentStore> stores = new ConcurrentHashMap<>();
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    /**
     * Handles start at 1, so 0 never names a registered object.
     */
    private static final AtomicLong nextHandle = new AtomicLong(1);

    static {
        // The PDF engine asks this engine to write the comments before a save, and leaves the
        // annotations drawn here out of its rendering.
        PdfiumCore.commentStore = new PdfiumCore.CommentStore() {
            @Override
            public void writeComments(long documentPointer, PDDocument document) throws IOException {
                // store() creates and loads the store first if the document has none yet.
                CommentStore store = store(documentPointer);
                store.writeInto(document);
            }

            @Override
            public void saved(long documentPointer) {
                // If no store exists yet, one is created before it is marked not dirty.
                store(documentPointer).setDirty(false);
            }

            @Override
            public void released(long documentPointer) {
                release(documentPointer);
            }

            @Override
            public boolean ownsAnnotation(long documentPointer, PDAnnotation annotation) {
                return store(documentPointer).isOwned(annotation);
            }
        };
    }

    private CommentEngine() {
    }

    /**
     * Makes sure the engine is hooked into the PDF engine.
     */
    public static void install() {
    }

    /**
     * The store of a document handle, made on first use from the open document's annotations.
     */
    public static CommentStore store(long documentHandle) {
        // computeIfAbsent builds and loads each store once per handle, even under concurrent
        // calls. A load failure is only logged, and the empty store is still cached, so loading is
        // not retried.
        return stores.computeIfAbsent(documentHandle, h -> {
            CommentStore store = new CommentStore();
            // A null document leaves the store empty.
            PDDocument document = PdfiumCore.getPDDocument(h);
            if (document != null) {
                try {
                    store.load(document);
                } catch (IOException e) {
                    android.util.Log.e("CommentEngine", "reading the comments failed", e);
                }
            }
            return store;
        });
    }

    /**
     * Drops the store of a closed document.
     */
    public static void release(long documentHandle) {
        // A later use of the same handle would build and load a fresh store.
        stores.remove(documentHandle);
    }

    public static long register(Object object) {
        // getAndIncrement gives each caller a distinct handle without locking.
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    public static void unregister(long handle) {
        // An object stays reachable from the table until its handle is unregistered.
        objects.remove(handle);
    }

    public static Object lookup(long handle) {
        return objects.get(handle);
    }

    /**
     * A comment being drawn, not yet in any document: its page, kind, style, and the page points it
     * was last drawn with.
     */
    public static final class TempComment {
        public final int pageIndex;
        public final int kind;
        public final ProxyComment style;
        public final float zoom;
        /**
         * Replaced as a whole by setTempPoints and drawTempComment.
         */
        public PointF[] points;

        TempComment(int pageIndex, int kind, ProxyComment style, float zoom) {
            this.pageIndex = pageIndex;
            this.kind = kind;
            this.style = style;
            this.zoom = zoom;
        }
    }

    public static long newTempComment(int pageIndex, int kind, ProxyComment style, float zoom) {
        // Copies the style so later edits to the caller's ProxyComment do not change the temp
        // comment.
        ProxyComment copy = new ProxyComment();
        copy.color = style.color;
        copy.lineWidth = style.lineWidth;
        copy.textSize = style.textSize;
        copy.text = style.text;
        return register(new TempComment(pageIndex, kind, copy, zoom));
    }

    public static TempComment tempComment(long handle) {
        Object o = objects.get(handle);
        // Drawer and controller handles give null here, so the temp operations ignore them.
        return o instanceof TempComment ? (TempComment) o : null;
    }

    public static void setTempPoints(long handle, PointF[] points) {
        TempComment temp = tempComment(handle);
        if (temp != null) {
            temp.points = points;
        }
    }

    public static void deleteTempComment(long handle) {
        // Only temp comments are removed; a drawer or controller handle passed here stays
        // registered.
        if (tempComment(handle) != null) {
            objects.remove(handle);
        }
    }

    /**
     * Draws a temp comment between its first two page points.
     */
    public static void drawTempComment(long drawerHandle, long controllerHandle, long tempHandle, PointF[] pts) {
        TempComment temp = tempComment(tempHandle);
        if (temp == null || pts == null) {
            return;
        }
        // The points are stored before the drawer checks, so the latest points are kept even when
        // nothing can be drawn.
        temp.points = pts;
        Object drawer = lookup(drawerHandle);
        Object controller = lookup(controllerHandle);
        if (!(drawer instanceof AndroidDrawerImp) || !(controller instanceof AndroidDrawControllerImp)) {
            return;
        }
        // Serial 0 is used because the preview is not in any store; fewer than two points draw
        // nothing.
        Comment c = Comment.fromTemp(0, temp);
        if (c != null) {
            c.draw((AndroidDrawerImp) drawer, (AndroidDrawControllerImp) controller);
        }
    }

    /**
     * Moves a temp comment into the document as a comment.
     */
    public static void addTempComment(long documentHandle, long tempHandle) {
        TempComment temp = tempComment(tempHandle);
        if (temp == null) {
            return;
        }
        // The handle is removed first, so it no longer resolves to a temp comment after this call.
        objects.remove(tempHandle);
        // The store receives the temp comment with the points it was last drawn with.
        store(documentHandle).addTemp(temp);
    }

    public static void drawComments(long drawerHandle, long controllerHandle, long documentHandle, int pageIndex) {
        Object drawer = lookup(drawerHandle);
        Object controller = lookup(controllerHandle);
        // A document handle of 0 means no document, so nothing is drawn and no store is created.
        if (documentHandle == 0 || !(drawer instanceof AndroidDrawerImp) || !(controller instanceof AndroidDrawControllerImp)) {
            return;
        }
        store(documentHandle).draw((AndroidDrawerImp) drawer, (AndroidDrawControllerImp) controller, pageIndex);
    }
}
