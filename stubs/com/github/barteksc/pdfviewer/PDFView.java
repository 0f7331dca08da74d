package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.comment.ui.ToolType;
import app.evvavo.home.MultiTaskRunnable;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.pdfium.PdfDocument;
import com.pdfium.PdfiumCore;
import com.pdfium.util.Size;
import com.velvera.evvavo.comment.PDFCommentView;

import document.PdfDocumentHandle;
import pdfview.PdfFile;
import pdfview.ScrollController;
import pdfview.SearchTask;
import pdfview.ViewerConfigurator;
import search.SearchRecordItem;
import search.SearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the PDF viewer library's View (com.github.barteksc.pdfviewer.PDFView), written from
 * its callers on the first commit's pdfview.PdfFile, SearchTask and SelectionStyle and the PDFBox
 * engine stand-in (com.pdfium.PdfiumCore). Pages are laid out by PdfFile, scrolled and zoomed by
 * offsets, and drawn page by page; the comment view draws its comments over each page. Search
 * results are kept per page, with the current match and its index on its page.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    public static final float MIN_ZOOM = 1f;
    public static final float MID_ZOOM = 1.75f;
    public static final float MAX_ZOOM = 3f;

    public PdfFile pdfFile;
    public final PdfiumCore pdfiumCore = new PdfiumCore();
    public final TextPages textPages = new TextPages();
    public final SparseArray<SearchResult> searchResults = new SparseArray<>();
    public SearchRecordItem currentMatch;
    public int currentMatchIndex = -1;
    public int matchCount;
    public int currentPage;
    public View selectionView;
    public boolean a0 = false;
    public final ScrollController scrollController;
    public boolean needsRedraw;

    /** Page text handles by page index, -1 where a page has no text page. */
    public final class TextPages {
        public long get(int page) {
            PdfFile file = pdfFile;
            if (file == null) {
                return -1;
            }
            long textPage = file.getTextPage(page);
            return textPage == 0 ? -1 : textPage;
        }
    }

    public ViewerConfigurator configurator;
    public DefaultScrollHandle scrollHandle;
    public PDFCommentView commentView;
    public boolean swipeVertical = true;
    public boolean doubleTapEnabled = true;
    public boolean pinchZoomEnabled = true;
    public boolean enableComputeScroll = true;
    public float zoom = 1f;
    public float currentXOffset;
    public float currentYOffset;
    public SearchTask searchTask;
    private final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
    private final Map<Integer, Tile> tiles = new HashMap<>();
    private ViewerConfigurator pendingLoad;
    private boolean rendered;

    /** Selected text: page, first and last character index; selPage -1 for none. */
    public int selPage = -1;
    public int selStart;
    public int selEnd;

    private static final class Tile {
        Bitmap bitmap;
        float zoom;
        Rect region;
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollController = new ScrollController(this);
        setWillNotDraw(false);
        setBackgroundColor(Color.LTGRAY);
    }

    // ------------------------------------------------------------------ loading

    /** Opens the configurator's document once the view has a size. */
    public void load(ViewerConfigurator config) {
        closeDocument();
        configurator = config;
        if (getWidth() == 0 || getHeight() == 0) {
            pendingLoad = config;
            return;
        }
        pendingLoad = null;
        swipeVertical = !config.swipeHorizontal;
        doubleTapEnabled = config.doubleTapEnabled;
        pinchZoomEnabled = config.pinchZoomEnabled;
        commentView = config.commentView;
        PdfDocumentHandle document;
        try {
            // The document is read and opened here on the calling thread, while the library
            // decodes it in a background task and reports the outcome through its callbacks.
            byte[] data = config.source.read(getContext());
            document = pdfiumCore.newDocument(data, config.password);
        } catch (Throwable t) {
            Log.e(TAG, "load", t);
            if (config.loadErrorCallback instanceof ViewerConfigurator.OnErrorListener) {
                ((ViewerConfigurator.OnErrorListener) config.loadErrorCallback).onError(t);
            }
            return;
        }
        int spacing = Math.round(config.pageSpacing * getResources().getDisplayMetrics().density);
        PdfFile file = new PdfFile(pdfiumCore, document, config.fitPolicy, new Size(getWidth(), getHeight()),
                swipeVertical, spacing, false, false, 0, 0);
        pdfFile = file;
        zoom = 1f;
        currentXOffset = 0;
        currentYOffset = 0;
        if (commentView != null) {
            commentView.commentBridge.nativeHandle = document.nativePointer;
            commentView.commentBridge.notifyViewChanged();
            if (commentView.commandInfo != null) {
                commentView.commandInfo.setTool(ToolType.Scan);
            }
        }
        if (config.scrollHandle instanceof DefaultScrollHandle) {
            scrollHandle = (DefaultScrollHandle) config.scrollHandle;
            scrollHandle.setupLayout(this);
        }
        jumpTo(Math.max(0, Math.min(config.defaultPage, file.pageCount - 1)), false);
        rendered = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        if (pendingLoad != null) {
            ViewerConfigurator config = pendingLoad;
            post(() -> load(config));
        } else if (pdfFile != null) {
            int page = currentPage;
            pdfFile.updateLayout(new Size(w, h));
            tiles.clear();
            jumpTo(page, false);
        }
    }

    public void closeDocument() {
        if (searchTask != null) {
            searchTask.cancelled.set(true);
            searchTask = null;
        }
        endSearch();
        searchResults.clear();
        selPage = -1;
        PdfFile file = pdfFile;
        pdfFile = null;
        tiles.clear();
        if (file != null) {
            pdfiumCore.closeDocument(file.document);
        }
        if (commentView != null) {
            commentView.commentBridge.nativeHandle = 0L;
        }
        if (scrollHandle != null) {
            removeView(scrollHandle);
            scrollHandle = null;
        }
        invalidate();
    }

    public int getPageCount() {
        return pdfFile == null ? 0 : pdfFile.pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getZoom() {
        return zoom;
    }

    public boolean isSwipeVertical() {
        return swipeVertical;
    }

    public void setSelectionPaintView(PDocSelection selection) {
        selectionView = selection;
        selection.pdfView = this;
    }

    public void setDragPinchManager(OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    public void setEnableComputeScroll(boolean enable) {
        enableComputeScroll = enable;
    }

    // ------------------------------------------------------------------ geometry

    /** Top left corner of a page in view pixels: {dx, dy}. */
    public float[] getPageOrigin(int page) {
        if (pdfFile == null) {
            return new float[]{0, 0};
        }
        float main = pdfFile.getPageOffset(page, zoom);
        float cross = pdfFile.getPageCenterOffset(page, zoom);
        return swipeVertical ? new float[]{currentXOffset + cross, currentYOffset + main}
                : new float[]{currentXOffset + main, currentYOffset + cross};
    }

    /** View pixels per page point of a page. */
    public float getPageScale(int page) {
        if (pdfFile == null || pdfFile.validatePageIndex(page) < 0) {
            return zoom;
        }
        Size original = (Size) pdfFile.originalSizes.get(page);
        return original.getWidth() == 0 ? zoom : zoom * pdfFile.getPageSize(page).width / original.getWidth();
    }

    /** A point of a page (points, y up) in view pixels. */
    public int[] toViewPoint(int page, float px, float py) {
        float[] d = getPageOrigin(page);
        float factor = getPageScale(page);
        float height = pdfFile == null ? 0 : pdfFile.getPageSize(page).height * zoom;
        return new int[]{Math.round(d[0] + px * factor), Math.round(d[1] + height - py * factor)};
    }

    /** A rectangle of a page (points, y up) in view pixels, normalised. */
    public Rect toViewRect(int page, RectF rect) {
        int[] a = toViewPoint(page, rect.left, rect.top);
        int[] b = toViewPoint(page, rect.right, rect.bottom);
        return new Rect(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    /** A view point in page points (y up) of the given page. */
    public PointF toPagePoint(int page, float vx, float vy) {
        float[] d = getPageOrigin(page);
        float factor = getPageScale(page);
        float height = pdfFile == null ? 0 : pdfFile.getPageSize(page).height * zoom;
        return new PointF((vx - d[0]) / factor, (d[1] + height - vy) / factor);
    }

    /** The page under a view point, or -1. */
    public int getPageAt(float vx, float vy) {
        if (pdfFile == null) {
            return -1;
        }
        for (int page = 0; page < pdfFile.pageCount; page++) {
            float[] d = getPageOrigin(page);
            float width = pdfFile.getPageSize(page).width * zoom;
            float height = pdfFile.getPageSize(page).height * zoom;
            if (vx >= d[0] && vx <= d[0] + width && vy >= d[1] && vy <= d[1] + height) {
                return page;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ scrolling and zoom

    private float contentLength() {
        return pdfFile == null ? 0 : pdfFile.contentLength * zoom;
    }

    private float crossLength() {
        if (pdfFile == null) {
            return 0;
        }
        return (swipeVertical ? pdfFile.getMaxPageSize().width : pdfFile.getMaxPageSize().height) * zoom;
    }

    /** Moves the content to the offsets, kept within the document, and updates the page. */
    public void moveTo(float offsetX, float offsetY) {
        if (pdfFile == null) {
            return;
        }
        float mainView = swipeVertical ? getHeight() : getWidth();
        float crossView = swipeVertical ? getWidth() : getHeight();
        float main = swipeVertical ? offsetY : offsetX;
        float cross = swipeVertical ? offsetX : offsetY;
        float length = contentLength();
        main = length < mainView ? (mainView - length) / 2 : Math.max(mainView - length, Math.min(0, main));
        float crossLen = crossLength();
        cross = crossLen < crossView ? (crossView - crossLen) / 2 : Math.max(crossView - crossLen, Math.min(0, cross));
        currentXOffset = swipeVertical ? cross : main;
        currentYOffset = swipeVertical ? main : cross;
        float position = -main;
        int page;
        if (length > mainView && position + mainView >= length - 1) {
            page = pdfFile.pageCount - 1;
        } else {
            page = pdfFile.findFocusPage(position + mainView / 2, zoom);
        }
        // This only records the page, while the library also calls its page-change listener when
        // the focused page changes.
        if (page != currentPage) {
            currentPage = page;
        }
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
            scrollHandle.setScroll(length <= mainView ? 0 : position / (length - mainView));
        }
        invalidate();
    }

    public void moveRelativeTo(float dx, float dy) {
        moveTo(currentXOffset + dx, currentYOffset + dy);
    }

    /** Goes to a page (the animation of the library is left out). */
    public void jumpTo(int page, boolean animate) {
        if (pdfFile == null) {
            return;
        }
        int index = Math.max(0, Math.min(page, pdfFile.pageCount - 1));
        float offset = -pdfFile.getPageOffset(index, zoom);
        if (swipeVertical) {
            moveTo(currentXOffset, offset);
        } else {
            moveTo(offset, currentYOffset);
        }
        currentPage = index;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
        }
    }

    public void zoomCenteredTo(float newZoom, PointF pivot) {
        float factor = newZoom / zoom;
        zoom = newZoom;
        float baseX = currentXOffset * factor + (pivot.x - pivot.x * factor);
        float baseY = currentYOffset * factor + (pivot.y - pivot.y * factor);
        tiles.clear();
        moveTo(baseX, baseY);
    }

    public void resetZoom() {
        zoomCenteredTo(MIN_ZOOM, new PointF(getWidth() / 2f, getHeight() / 2f));
    }

    /** Double tap: 1 -> 1.75 -> 3 -> 1, centred on the tap. */
    public void onDoubleTap(float vx, float vy) {
        if (!doubleTapEnabled || pdfFile == null) {
            return;
        }
        // Each step zooms at once, while the library's double tap animates the zoom.
        if (zoom < MID_ZOOM) {
            zoomCenteredTo(MID_ZOOM, new PointF(vx, vy));
        } else if (zoom < MAX_ZOOM) {
            zoomCenteredTo(MAX_ZOOM, new PointF(vx, vy));
        } else {
            resetZoom();
        }
    }

    /** In page-by-page mode (horizontal, not zoomed), goes to the page nearest the view. */
    public void snapToPage(int direction) {
        if (pdfFile == null || swipeVertical || zoom != MIN_ZOOM) {
            return;
        }
        jumpTo(Math.max(0, Math.min(currentPage + direction, pdfFile.pageCount - 1)), true);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (enableComputeScroll) {
            scrollController.computeFling();
        }
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PdfFile file = pdfFile;
        if (file == null || isInEditMode()) {
            return;
        }
        Rect viewRect = new Rect(0, 0, getWidth(), getHeight());
        for (int page = 0; page < file.pageCount; page++) {
            float[] d = getPageOrigin(page);
            int width = Math.round(file.getPageSize(page).width * zoom);
            int height = Math.round(file.getPageSize(page).height * zoom);
            Rect pageRect = new Rect(Math.round(d[0]), Math.round(d[1]), Math.round(d[0]) + width, Math.round(d[1]) + height);
            Rect visible = new Rect(pageRect);
            if (width <= 0 || height <= 0 || !visible.intersect(viewRect)) {
                tiles.remove(page);
                continue;
            }
            // The visible part of each page is rendered synchronously inside onDraw, while the
            // library renders page parts on a background handler and draws bitmaps from its cache.
            Bitmap bitmap = renderRegion(page, pageRect, visible);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, visible.left, visible.top, null);
            }
            if (commentView != null && commentView.visible && commentView.drawer != null) {
                commentView.drawer.updateCanvas(canvas);
                commentView.commentBridge.drawComment(commentView.drawer.getNativeDrawer(), page,
                        commentView.drawController.getNativeController());
            }
        }
        if (commentView != null && commentView.commandInfo != null && commentView.commandInfo.currentTool != null) {
            commentView.commandInfo.currentTool.draw(canvas);
        }
        if (selectionView != null) {
            selectionView.invalidate();
        }
        needsRedraw = false;
        if (!rendered) {
            rendered = true;
            ViewerConfigurator config = configurator;
            if (config != null && config.onRenderCallback instanceof Runnable) {
                ((Runnable) config.onRenderCallback).run();
            }
        }
    }

    /** The visible part of a page, rendered at the current zoom (kept while it stays the same). */
    private Bitmap renderRegion(int page, Rect pageRect, Rect visible) {
        Rect region = new Rect(visible.left - pageRect.left, visible.top - pageRect.top,
                visible.right - pageRect.left, visible.bottom - pageRect.top);
        Tile tile = tiles.get(page);
        if (tile != null && tile.zoom == zoom && tile.region.equals(region)) {
            return tile.bitmap;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(region.width(), region.height(), Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfFile.document, bitmap, page, -region.left, -region.top, pageRect.width(), pageRect.height());
            tile = new Tile();
            tile.bitmap = bitmap;
            tile.zoom = zoom;
            tile.region = region;
            tiles.put(page, tile);
            return bitmap;
        } catch (Exception e) {
            // A page that cannot be drawn stays blank; the viewer goes on with the others.
            Log.e(TAG, "render page " + page, e);
            return null;
        }
    }

    // ------------------------------------------------------------------ search

    /** True when the task is no longer this view's search. */
    public boolean isSearchStale(SearchTask task) {
        return task != searchTask || task.cancelled.get();
    }

    /** Every match on the result's page from its first position, stored in result.matches. */
    public List findMatches(SearchResult result) {
        ArrayList<SearchRecordItem> matches = new ArrayList<>();
        SearchTask task = searchTask;
        long textPage = textPages.get(result.startIndex);
        if (task != null && textPage != -1) {
            String text = pdfiumCore.getText(textPage);
            int length = task.query.length();
            int position = result.endIndex;
            while (position >= 0 && length > 0) {
                List<RectF> rects = pdfiumCore.getTextRects(textPage, position, length);
                int from = Math.max(0, position - 20);
                int to = Math.min(text.length(), position + length + 20);
                String snippet = text.substring(from, to).replace('\n', ' ');
                matches.add(new SearchRecordItem(result.startIndex, position, length,
                        rects.toArray(new RectF[0]), snippet, 0));
                position = pdfiumCore.nativeFindTextPage(textPage, task.query, position + length);
            }
        }
        result.matches = matches;
        return matches;
    }

    /** Starts a search of the whole document for query; the old search ends. */
    public void search(String query) {
        endSearch();
        searchResults.clear();
        if (searchTask != null) {
            searchTask.cancelled.set(true);
        }
        SearchTask task = new SearchTask(this, query);
        searchTask = task;
        searchExecutor.execute(task);
    }

    /** Shows the current match: its page is the current one, its boxes are drawn over the page. */
    public void showCurrentMatch() {
        invalidate();
        if (selectionView != null) {
            selectionView.invalidate();
        }
    }

    /** Ends the search: no current match, no matches. */
    public void endSearch() {
        if (searchTask != null) {
            searchTask.cancelled.set(true);
            searchTask = null;
        }
        currentMatch = null;
        currentMatchIndex = -1;
        matchCount = 0;
        if (selectionView != null) {
            selectionView.invalidate();
        }
    }

    // ------------------------------------------------------------------ selection

    public boolean getHasSelection() {
        return selPage >= 0;
    }

    /** Clears the text selection. */
    public void clearSelection() {
        selPage = -1;
        if (selectionView != null) {
            selectionView.invalidate();
        }
    }

    /** The selected text, or "" for none. */
    public String getSelectedText() {
        if (selPage < 0) {
            return "";
        }
        String text = pdfiumCore.getText(textPages.get(selPage));
        int start = Math.max(0, Math.min(selStart, selEnd));
        int end = Math.min(text.length(), Math.max(selStart, selEnd) + 1);
        return start < end ? text.substring(start, end) : "";
    }

    /** The boxes of the selection in view pixels. */
    public List<Rect> getSelectionRects() {
        List<Rect> rects = new ArrayList<>();
        if (selPage < 0) {
            return rects;
        }
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        for (RectF rect : pdfiumCore.getTextRects(textPages.get(selPage), start, end - start + 1)) {
            rects.add(toViewRect(selPage, rect));
        }
        return rects;
    }

    /** Selects the word under a view point; true if there is one. */
    public boolean selectWordAt(float vx, float vy) {
        int page = getPageAt(vx, vy);
        if (page < 0) {
            return false;
        }
        long textPage = textPages.get(page);
        if (textPage == -1) {
            return false;
        }
        PointF point = toPagePoint(page, vx, vy);
        int index = pdfiumCore.getCharIndexAtPos(textPage, point.x, point.y);
        if (index < 0) {
            return false;
        }
        String text = pdfiumCore.getText(textPage);
        int start = index;
        int end = index;
        while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() - 1 && Character.isLetterOrDigit(text.charAt(end + 1))) {
            end++;
        }
        selPage = page;
        selStart = start;
        selEnd = end;
        onSelectionChanged();
        return true;
    }

    /** Moves one end of the selection to the character under a view point. */
    public void moveSelectionHandle(boolean startHandle, float vx, float vy) {
        if (selPage < 0) {
            return;
        }
        PointF point = toPagePoint(selPage, vx, vy);
        int index = pdfiumCore.getCharIndexAtPos(textPages.get(selPage), point.x, point.y);
        if (index < 0) {
            return;
        }
        if (startHandle) {
            selStart = index;
        } else {
            selEnd = index;
        }
        if (selectionView != null) {
            selectionView.invalidate();
        }
    }

    /** Shows the selection and offers its text (copy, share) above it. */
    public void onSelectionChanged() {
        if (selectionView != null) {
            selectionView.invalidate();
        }
        List<Rect> rects = getSelectionRects();
        if (rects.isEmpty()) {
            return;
        }
        Rect bounds = new Rect(rects.get(0));
        for (Rect rect : rects) {
            bounds.union(rect);
        }
        post(new MultiTaskRunnable(getContext(), getSelectedText(), new RectF(bounds), 0));
    }

    // ------------------------------------------------------------------ links

    /** Follows a link under a view point (a page of this document, or a URI); true if one was hit. */
    public boolean handleLinkTap(float vx, float vy) {
        int page = getPageAt(vx, vy);
        if (page < 0 || pdfFile == null) {
            return false;
        }
        PointF point = toPagePoint(page, vx, vy);
        for (PdfDocument.Link link : pdfiumCore.getPageLinks(pdfFile.document, page)) {
            if (!link.bounds.contains(point.x, point.y)) {
                continue;
            }
            // The page target is tried before the URI, while the library's default link handler
            // opens a non-empty URI first and jumps to the page only when there is none.
            if (link.destPageIdx != null) {
                jumpTo(link.destPageIdx, true);
            } else if (link.uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Log.w(TAG, "no app for " + link.uri);
                }
            }
            return true;
        }
        return false;
    }
}
