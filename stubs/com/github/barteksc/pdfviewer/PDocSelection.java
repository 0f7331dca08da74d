package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.files2.DimenIds;
import app.files2.DrawableIds;
import pdfview.SelectionStyle;
import search.SearchRecordItem;
import search.SearchResult;

import java.util.List;

/*
 * Stand-in for the PDF viewer library's selection overlay (com.github.barteksc.pdfviewer.PDocSelection):
 * lies over the PDFView and draws the text selection with its two handles, the search matches and
 * the current match. Dragging a handle moves that end of the selection; other touches go through to
 * the PDFView.
 */
public class PDocSelection extends View {
    public Drawable startHandle;
    public Drawable endHandle;
    public float handleWidth;
    public float handleHeight;
    public final Paint selectionPaint = new Paint();
    public final Paint currentMatchPaint = new Paint();
    public final Paint matchPaint = new Paint();
    public final SelectionStyle style;
    public PDFView pdfView;
    private int dragging;

    public PDocSelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        startHandle = ContextCompat.getDrawable(context, DrawableIds.ic_text_select_handle_left);
        endHandle = ContextCompat.getDrawable(context, DrawableIds.ic_text_select_handle_right);
        handleWidth = context.getResources().getDimension(DimenIds.sz_handle);
        handleHeight = handleWidth;
        selectionPaint.setAlpha(0x60);
        currentMatchPaint.setAlpha(0x80);
        matchPaint.setAlpha(0x50);
        style = new SelectionStyle(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PDFView view = pdfView;
        if (view == null || view.pdfFile == null) {
            return;
        }
        SparseArray<SearchResult> results = view.searchResults;
        for (int k = 0; k < results.size(); k++) {
            SearchResult result = results.valueAt(k);
            if (result == null || result.matches == null) {
                continue;
            }
            for (Object match : (List) result.matches) {
                SearchRecordItem item = (SearchRecordItem) match;
                drawBoxes(canvas, item, item == view.currentMatch ? currentMatchPaint : matchPaint);
            }
        }
        if (view.currentMatch != null) {
            drawBoxes(canvas, view.currentMatch, currentMatchPaint);
        }
        List<Rect> rects = view.getSelectionRects();
        if (rects.isEmpty()) {
            return;
        }
        for (Rect rect : rects) {
            canvas.drawRect(rect, selectionPaint);
        }
        Rect first = rects.get(0);
        Rect last = rects.get(rects.size() - 1);
        if (startHandle != null) {
            startHandle.setBounds(Math.round(first.left - handleWidth), first.bottom, first.left, Math.round(first.bottom + handleHeight));
            startHandle.draw(canvas);
        }
        if (endHandle != null) {
            endHandle.setBounds(last.right, last.bottom, Math.round(last.right + handleWidth), Math.round(last.bottom + handleHeight));
            endHandle.draw(canvas);
        }
    }

    private void drawBoxes(Canvas canvas, SearchRecordItem item, Paint paint) {
        if (item.rectFS == null) {
            return;
        }
        for (RectF rect : item.rectFS) {
            canvas.drawRect(pdfView.toViewRect(item.pageIndex, rect), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PDFView view = pdfView;
        if (view == null || !view.getHasSelection()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                List<Rect> rects = view.getSelectionRects();
                if (rects.isEmpty()) {
                    return false;
                }
                Rect first = rects.get(0);
                Rect last = rects.get(rects.size() - 1);
                RectF start = new RectF(first.left - handleWidth, first.bottom, first.left, first.bottom + handleHeight);
                RectF end = new RectF(last.right, last.bottom, last.right + handleWidth, last.bottom + handleHeight);
                dragging = start.contains(event.getX(), event.getY()) ? 1 : end.contains(event.getX(), event.getY()) ? 2 : 0;
                return dragging != 0;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    return false;
                }
                // The handle hangs below its character: look a little above the finger.
                view.moveSelectionHandle(dragging == 1, event.getX(), event.getY() - handleHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) {
                    return false;
                }
                dragging = 0;
                view.onSelectionChanged();
                return true;
            default:
                return dragging != 0;
        }
    }
}
