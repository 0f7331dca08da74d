package com.pdfium;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.pdfcore.DocumentHandle;
import com.pdfium.util.Size;
import document.PdfDocumentHandle;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/*
 * Stand-in for the PDF engine (com.pdfium.PdfiumCore), on Apache PDFBox 3. Documents, pages and text
 * pages are handed out as long handles, as the engine did. Every document call holds the lock.
 * Comments are kept by the comment engine beside this one (com.velvera.evvavo.comment); it registers
 * itself as commentStore, so that a save writes the comments first and rendering leaves out the
 * annotations that the comment engine draws itself.
 */
public final class PdfiumCore {

    /** The comment engine's part in rendering and saving a document. */
    public interface CommentStore {
        /** Writes the document's comments into it as annotations, before it is saved. */
        void writeComments(long documentPointer, PDDocument document) throws IOException;

        /** True for an annotation that the comment engine draws itself. */
        boolean ownsAnnotation(long documentPointer, PDAnnotation annotation);

        /** The document was saved with its comments. */
        void saved(long documentPointer);

        /** The document was closed. */
        void released(long documentPointer);
    }

    public static volatile CommentStore commentStore;

    private static final AtomicLong nextPointer = new AtomicLong(1);
    private static final Map<Long, PdfDocument> documents = new ConcurrentHashMap<>();
    /** page handle -> {document pointer, page index} */
    private static final Map<Long, long[]> pages = new ConcurrentHashMap<>();
    private static final Map<Long, TextPage> textPages = new ConcurrentHashMap<>();

    public final ReentrantLock lock = new ReentrantLock();

    /** The PDFBox document behind a document pointer, or null once closed. */
    public static PDDocument getPDDocument(long documentPointer) {
        PdfDocument doc = documents.get(documentPointer);
        return doc == null ? null : doc.pdDocument;
    }

    /**
     * Opens a document; a wrong or missing password throws
     * org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException.
     */
    public PdfDocumentHandle newDocument(byte[] data, String password) throws IOException {
        lock.lock();
        try {
            PDDocument pd = password == null ? Loader.loadPDF(data) : Loader.loadPDF(data, password);
            // An opened encrypted document is saved without its protection, as the engine did.
            pd.setAllSecurityToBeRemoved(pd.isEncrypted());
            long pointer = nextPointer.getAndIncrement();
            documents.put(pointer, new PdfDocument(pointer, pd));
            PdfDocumentHandle handle = new PdfDocumentHandle();
            handle.nativePointer = pointer;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    public void closeDocument(PdfDocumentHandle handle) {
        if (handle == null) {
            return;
        }
        lock.lock();
        try {
            for (Long page : handle.pages.values()) {
                pages.remove(page);
            }
            for (Long textPage : handle.textPages.values()) {
                textPages.remove(textPage);
            }
            handle.pages.clear();
            handle.textPages.clear();
            PdfDocument doc = documents.remove(handle.nativePointer);
            if (doc != null) {
                try {
                    doc.pdDocument.close();
                } catch (IOException ignored) {
                }
                if (commentStore != null) {
                    commentStore.released(handle.nativePointer);
                }
            }
        } finally {
            lock.unlock();
        }
    }

    private static PdfDocument document(DocumentHandle handle) {
        PdfDocument doc = handle == null ? null : documents.get(((PdfDocumentHandle) handle).nativePointer);
        if (doc == null) {
            throw new IllegalStateException("document is closed");
        }
        return doc;
    }

    /** Page count. */
    public int getPageCount(DocumentHandle handle) {
        lock.lock();
        try {
            return document(handle).pdDocument.getNumberOfPages();
        } finally {
            lock.unlock();
        }
    }

    /** Page size in points, as shown: width and height swap for /Rotate 90 and 270. */
    public Size getPageSize(DocumentHandle handle, int index) {
        lock.lock();
        try {
            PDPage page = document(handle).pdDocument.getPage(index);
            PDRectangle box = page.getCropBox();
            int w = Math.round(box.getWidth());
            int h = Math.round(box.getHeight());
            return page.getRotation() % 180 != 0 ? new Size(h, w) : new Size(w, h);
        } finally {
            lock.unlock();
        }
    }

    /** Opens a page and records its handle in the document's page map. */
    public long openPage(DocumentHandle handle, int index) {
        lock.lock();
        try {
            PdfDocumentHandle docHandle = (PdfDocumentHandle) handle;
            Long open = docHandle.pages.get(index);
            if (open != null) {
                return open;
            }
            PdfDocument doc = document(handle);
            if (index < 0 || index >= doc.pdDocument.getNumberOfPages()) {
                throw new IndexOutOfBoundsException("page " + index);
            }
            long pointer = nextPointer.getAndIncrement();
            pages.put(pointer, new long[]{doc.pointer, index});
            docHandle.pages.put(index, pointer);
            return pointer;
        } finally {
            lock.unlock();
        }
    }

    /** Extracts a page's text with one box per character; returns the text page handle. */
    public long nativeLoadTextPage(long pagePointer) {
        long[] page = pages.get(pagePointer);
        PdfDocument doc = page == null ? null : documents.get(page[0]);
        if (doc == null) {
            return 0;
        }
        try {
            TextPage textPage = TextPage.extract(doc.pdDocument, (int) page[1]);
            long pointer = nextPointer.getAndIncrement();
            textPages.put(pointer, textPage);
            return pointer;
        } catch (IOException e) {
            return 0;
        }
    }

    /** Index of the first match of query (a trailing NUL is dropped) at or after from, ignoring case; -1 if none. */
    public int nativeFindTextPage(long textPagePointer, String query, int from) {
        TextPage textPage = textPages.get(textPagePointer);
        if (textPage == null || query == null) {
            return -1;
        }
        String q = query.endsWith("\u0000") ? query.substring(0, query.length() - 1) : query;
        if (q.isEmpty()) {
            return -1;
        }
        String text = textPage.text;
        for (int i = Math.max(from, 0); i + q.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, q, 0, q.length())) {
                return i;
            }
        }
        return -1;
    }

    /** Strings are Java strings here: nothing to release. */
    public static void nativeReleaseStringChars(long pointer) {
    }

    /** The text of a text page, or "" for none. */
    public String getText(long textPagePointer) {
        TextPage textPage = textPages.get(textPagePointer);
        return textPage == null ? "" : textPage.text;
    }

    /** Box of one character in page points, y up (top < bottom); empty for spaces and line ends. */
    public RectF getCharBox(long textPagePointer, int index) {
        TextPage textPage = textPages.get(textPagePointer);
        if (textPage == null || index < 0 || index >= textPage.boxes.size()) {
            return new RectF();
        }
        return new RectF(textPage.boxes.get(index));
    }

    /** Index of the character whose box holds the point (page points, y up), or -1. */
    public int getCharIndexAtPos(long textPagePointer, float x, float y) {
        TextPage textPage = textPages.get(textPagePointer);
        if (textPage == null) {
            return -1;
        }
        for (int i = 0; i < textPage.boxes.size(); i++) {
            RectF box = textPage.boxes.get(i);
            if (!box.isEmpty() && box.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** The boxes of count characters from start, joined per line (page points, y up). */
    public List<RectF> getTextRects(long textPagePointer, int start, int count) {
        List<RectF> rects = new ArrayList<>();
        TextPage textPage = textPages.get(textPagePointer);
        if (textPage == null) {
            return rects;
        }
        RectF line = null;
        for (int i = Math.max(start, 0); i < start + count && i < textPage.boxes.size(); i++) {
            RectF box = textPage.boxes.get(i);
            if (box.isEmpty()) {
                continue;
            }
            if (line != null && box.top < line.bottom && box.bottom > line.top) {
                line.union(box);
            } else {
                line = new RectF(box);
                rects.add(line);
            }
        }
        return rects;
    }

    /**
     * Renders a page into a bitmap: the page, drawn at sizeX by sizeY pixels, has its top left
     * corner at (startX, startY) of the bitmap.
     */
    public void renderPageBitmap(DocumentHandle handle, Bitmap bitmap, int index, int startX, int startY,
                                 int sizeX, int sizeY) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        lock.lock();
        try {
            PdfDocument doc = document(handle);
            Size size = getPageSize(handle, index);
            g.setBackground(Color.WHITE);
            g.clearRect(0, 0, w, h);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.translate(startX, startY);
            final CommentStore store = commentStore;
            final long pointer = doc.pointer;
            doc.renderer.setAnnotationsFilter(annotation -> store == null || !store.ownsAnnotation(pointer, annotation));
            doc.renderer.renderPageToGraphics(index, g, (float) sizeX / size.getWidth(), (float) sizeY / size.getHeight());
        } finally {
            lock.unlock();
            g.dispose();
        }
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** The links of a page, in page points with y up. */
    public List<PdfDocument.Link> getPageLinks(DocumentHandle handle, int index) {
        List<PdfDocument.Link> links = new ArrayList<>();
        lock.lock();
        try {
            PDDocument pd = document(handle).pdDocument;
            PDPage page = pd.getPage(index);
            PDRectangle crop = page.getCropBox();
            for (PDAnnotation annotation : page.getAnnotations()) {
                if (!(annotation instanceof PDAnnotationLink)) {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                PDRectangle r = link.getRectangle();
                if (r == null) {
                    continue;
                }
                RectF bounds = new RectF(r.getLowerLeftX() - crop.getLowerLeftX(), r.getLowerLeftY() - crop.getLowerLeftY(),
                        r.getUpperRightX() - crop.getLowerLeftX(), r.getUpperRightY() - crop.getLowerLeftY());
                PDAction action = link.getAction();
                if (action instanceof PDActionURI) {
                    links.add(new PdfDocument.Link(bounds, null, ((PDActionURI) action).getURI()));
                    continue;
                }
                PDDestination destination = action instanceof PDActionGoTo
                        ? ((PDActionGoTo) action).getDestination() : link.getDestination();
                int target = pageOf(pd, destination);
                if (target >= 0) {
                    links.add(new PdfDocument.Link(bounds, target, null));
                }
            }
        } catch (IOException ignored) {
        } finally {
            lock.unlock();
        }
        return links;
    }

    private static int pageOf(PDDocument pd, PDDestination destination) throws IOException {
        if (destination == null) {
            return -1;
        }
        if (!(destination instanceof PDPageDestination)) {
            destination = pd.getDocumentCatalog().findNamedDestinationPage(
                    (org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination) destination);
        }
        if (!(destination instanceof PDPageDestination)) {
            return -1;
        }
        PDPageDestination pageDestination = (PDPageDestination) destination;
        if (pageDestination.getPage() != null) {
            return pd.getPages().indexOf(pageDestination.getPage());
        }
        return pageDestination.getPageNumber();
    }

    /** The outline, flattened in reading order, each entry with its depth. */
    public List<PdfDocument.Bookmark> loadBookmarks(DocumentHandle handle) {
        List<PdfDocument.Bookmark> bookmarks = new ArrayList<>();
        lock.lock();
        try {
            PDDocument pd = document(handle).pdDocument;
            PDDocumentOutline outline = pd.getDocumentCatalog().getDocumentOutline();
            if (outline != null) {
                addBookmarks(pd, outline, 0, bookmarks, null);
            }
        } catch (IOException ignored) {
        } finally {
            lock.unlock();
        }
        return bookmarks;
    }

    private static void addBookmarks(PDDocument pd, PDOutlineNode node, int depth, List<PdfDocument.Bookmark> out,
                                     PdfDocument.Bookmark parent) throws IOException {
        for (PDOutlineItem item : node.children()) {
            PDPage page = item.findDestinationPage(pd);
            PdfDocument.Bookmark bookmark = new PdfDocument.Bookmark(depth, item.getTitle(),
                    page == null ? -1 : pd.getPages().indexOf(page));
            out.add(bookmark);
            if (parent != null) {
                parent.children.add(bookmark);
            }
            addBookmarks(pd, item, depth + 1, out, bookmark);
        }
    }

    /** Saves the document, comments included, to a file; false on failure. */
    public boolean savePdfToPath(String path, long documentPointer) {
        lock.lock();
        try {
            PdfDocument doc = documents.get(documentPointer);
            if (doc == null) {
                return false;
            }
            writeComments(doc);
            doc.pdDocument.save(new File(path));
            if (commentStore != null) {
                commentStore.saved(documentPointer);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            lock.unlock();
        }
    }

    /** Saves the document, comments included, into a channel; false on failure. */
    public boolean savePdfToChannel(FileChannel channel, long documentPointer) {
        lock.lock();
        try {
            PdfDocument doc = documents.get(documentPointer);
            if (doc == null || channel == null) {
                return false;
            }
            writeComments(doc);
            OutputStream out = Channels.newOutputStream(channel);
            doc.pdDocument.save(out);
            out.flush();
            if (commentStore != null) {
                commentStore.saved(documentPointer);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            lock.unlock();
        }
    }

    private static void writeComments(PdfDocument doc) throws IOException {
        CommentStore store = commentStore;
        if (store != null) {
            store.writeComments(doc.pointer, doc.pdDocument);
        }
    }

    /** A page's text, one box per character of text (page points, y up). */
    static final class TextPage {
        final String text;
        final List<RectF> boxes;

        TextPage(String text, List<RectF> boxes) {
            this.text = text;
            this.boxes = boxes;
        }

        static TextPage extract(PDDocument pd, int index) throws IOException {
            final StringBuilder text = new StringBuilder();
            final List<RectF> boxes = new ArrayList<>();
            PDPage page = pd.getPage(index);
            PDRectangle crop = page.getCropBox();
            final float height = page.getRotation() % 180 != 0 ? crop.getWidth() : crop.getHeight();
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String string, List<TextPosition> positions) {
                    for (TextPosition p : positions) {
                        String unicode = p.getUnicode();
                        if (unicode == null || unicode.isEmpty()) {
                            continue;
                        }
                        float glyphHeight = Math.max(p.getHeightDir(), p.getFontSizeInPt() * 0.7f);
                        RectF box = new RectF(p.getXDirAdj(), height - p.getYDirAdj(),
                                p.getXDirAdj() + p.getWidthDirAdj(), height - p.getYDirAdj() + glyphHeight);
                        for (int i = 0; i < unicode.length(); i++) {
                            text.append(unicode.charAt(i));
                            boxes.add(box);
                        }
                    }
                }

                @Override
                protected void writeWordSeparator() {
                    text.append(' ');
                    boxes.add(new RectF());
                }

                @Override
                protected void writeLineSeparator() {
                    text.append('\n');
                    boxes.add(new RectF());
                }
            };
            stripper.setSortByPosition(true);
            stripper.setStartPage(index + 1);
            stripper.setEndPage(index + 1);
            stripper.writeText(pd, new StringWriter());
            return new TextPage(text.toString(), boxes);
        }
    }
}
