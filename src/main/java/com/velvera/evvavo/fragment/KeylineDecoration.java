package com.velvera.evvavo.fragment;

import X2.w_2;
import adapters.BookmarkAdapter;
import app.files2.ColorIds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.J_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b0;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Item decoration with two modes:
// 0 indents bookmark rows by their level and draws a separator below each row,
// 1 draws the keylines of a carousel for debugging.
public final class KeylineDecoration extends J_2 {

    /**
     * 0 is the bookmark mode, set by the BookmarkFragment constructor; 1 is the carousel mode, set
     * by the no-arg constructor.
     */
    public final int mode;
    public final Paint paint;
    /**
     * Holds the BookmarkFragment in mode 0 and a keyline list in mode 1. Each mode casts it
     * without checking, so a value of the other type throws ClassCastException.
     */
    public Object data;

    @Override
    public void a(Rect outRect, View view, RecyclerView parent) {
        switch (mode) {
            case 0:
                // Indent by bookmark level and leave room for the separator line
                b0 holder = RecyclerView.J(view);
                // A view without a holder gets position -1, which the bounds check below turns
                // into no bookmark.
                int position = (holder != null) ? holder.b() : -1;

                // This needs the fragment's adapter to exist already. BookmarkFragment creates it
                // before adding this decoration.
                BookmarkAdapter bookmarkAdapter = ((BookmarkFragment) data).adapter;

                // Empty lists and out-of-range positions give no bookmark. Such a row keeps left
                // at its incoming value but still gets the bottom gap.
                PdfDocument.Bookmark bookmark =
                        (!bookmarkAdapter.items.isEmpty() && position >= 0 && position < bookmarkAdapter.items.size())
                                ? (PdfDocument.Bookmark) bookmarkAdapter.items.get(position) : null;

                if (bookmark != null) {
                    // The indent is h times 50, so h = 3 gives a left offset of 150.
                    int levelOffset = bookmark.h * 50;
                    outRect.left = levelOffset;
                }
                int offsetVPx = 2;

                // The 2-unit gap matches the 2-unit-high rectangle drawn in b, so the separator
                // falls in this gap.
                outRect.bottom = offsetVPx;
                break;
            default:
                super.a(outRect, view, parent);
        }
    }

    @Override
    public void b(Canvas canvas, RecyclerView parent) {
        // Mode 1 draws nothing here; its keylines are drawn in c.
        switch (mode) {
            case 0:
                int childCount = parent.getChildCount();
                int endPx = parent.getWidth() - parent.getPaddingRight();

                for (int index = 0; index < childCount; index++) {
                    View child = parent.getChildAt(index);
                    int left = child.getLeft();
                    int right = endPx;
                    int top = child.getBottom();
                    int bottom = top + 2;

                    // Each separator runs from the child's left edge plus w_2.o(31) to the
                    // parent's inner right edge, starting at the child's bottom.
                    canvas.drawRect(w_2.o(31) + left, top, right, bottom, this.paint);
                }
                break;
        }
    }

    @Override
    public void c(Canvas canvas, RecyclerView parent) {
        switch (mode){
            case 1:
                // The stroke width is read from resources on every pass, replacing the 5 set in
                // the constructor.
                paint.setStrokeWidth(parent.getResources().getDimension(W1.e_2.m3_carousel_debug_keyline_width));
                // Each keyline is drawn at coordinate keyline.b. The list is empty until data is
                // replaced, so nothing is drawn before then.
                for (e2.e_2 keyline : (List<e2.e_2>) data) {
                    paint.setColor(K.a_2.b(-65281, keyline.c, -16776961));
                    // When J0() is true the line is vertical, spanning y.e() to y.a(); otherwise
                    // it is horizontal, spanning y.b() to y.c().
                    if (((CarouselLayoutManager) parent.getLayoutManager()).J0()) {
                        float xPosition = keyline.b;
                        canvas.drawLine(xPosition, ((CarouselLayoutManager) parent.getLayoutManager()).y.e(), xPosition, ((CarouselLayoutManager) parent.getLayoutManager()).y.a(), paint);
                    } else {
                        float yPosition = keyline.b;
                        canvas.drawLine(((CarouselLayoutManager) parent.getLayoutManager()).y.b(), yPosition, ((CarouselLayoutManager) parent.getLayoutManager()).y.c(), yPosition, paint);
                    }
                }
        }

    }

    /**
     * Carousel mode: an empty unmodifiable list and a 5-wide stroke.
     */
    public KeylineDecoration() {
        super();
        this.mode = 1;
        this.paint = new Paint();
        this.data = Collections.unmodifiableList(new ArrayList<>());
        paint.setStrokeWidth(5.f);
        paint.setColor(-65281);
    }

    /**
     * Bookmark mode: the separator paint takes the background_color resource.
     */
    public KeylineDecoration(BookmarkFragment bookmarkFragment){
        super();
        this.mode = 0;
        this.data = bookmarkFragment;
        this.paint = new Paint();
        paint.setColor(I.b_2.a(
                bookmarkFragment.M(),
                ColorIds.background_color
        ));
    }
}
