package com.pdfium;

import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the PDF engine's document (com.pdfium.PdfDocument), on Apache PDFBox: the engine-side
 * state of one opened document (the PDDocument and its renderer) and the outline entry type
 * Bookmark. The viewer holds a document by its pointer (document.PdfDocumentHandle.nativePointer).
 */
public final class PdfDocument {
    public final long pointer;
    public final PDDocument pdDocument;
    public final PDFRenderer renderer;

    PdfDocument(long pointer, PDDocument pdDocument) {
        this.pointer = pointer;
        this.pdDocument = pdDocument;
        this.renderer = new PDFRenderer(pdDocument);
    }

    /**
     * One outline entry, flattened: its depth (0 for top level) and pageIdx, the page it goes to
     * (-1 when it names none).
     */
    public static final class Bookmark {
        public final int depth;
        public final String title;
        public final long pageIdx;
        public final List<Bookmark> children = new ArrayList<>();

        public Bookmark(int depth, String title, long pageIdx) {
            this.depth = depth;
            this.title = title;
            this.pageIdx = pageIdx;
        }

        public String getTitle() {
            return title;
        }

        public long getPageIdx() {
            return pageIdx;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    /**
     * A link area on a page, in page points with y up: either a page to go to or a URI.
     */
    public static final class Link {
        public final RectF bounds;
        public final Integer destPageIdx;
        public final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }
    }
}
