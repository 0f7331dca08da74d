/*
 * Plain mutable state with no methods. The maps start empty and are never replaced, and HashMap is
 * not synchronized, so callers must coordinate access across threads.
 */
package document;

import app.pdfcore.DocumentHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * The Java side of an opened document: the engine's document pointer and the pages and text pages
 * opened so far (page index to handle).
 */
public class PdfDocumentHandle extends DocumentHandle {
    public long nativePointer;
    public final Map<Integer, Long> pages = new HashMap<>();
    public final Map<Integer, Long> textPages = new HashMap<>();
}
