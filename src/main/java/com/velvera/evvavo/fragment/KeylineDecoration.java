package com.velvera.evvavo.fragment;

import android.util.TypedValue;
import adapters.BookmarkAdapter;
import app.files2.ColorIds;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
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
public final class KeylineDecoration extends RecyclerView.ItemDecoration {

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
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (mode) {
            case 0:
                // Indent by bookmark level and leave room for the separator line
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                // A view without a holder gets position -1, which the bounds check below turns
                // into no bookmark.
                int position = (holder != null) ? holder.getAbsoluteAdapterPosition() : -1;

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

                // The 2-unit gap matches the 2-unit-high rectangle drawn in onDraw, so the separator
                // falls in this gap.
                outRect.bottom = offsetVPx;
                break;
            default:
                super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Mode 1 draws nothing here; its keylines are drawn in onDrawOver.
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

                    // Each separator runs from the child's left edge plus 31 dp to the
                    // parent's inner right edge, starting at the child's bottom.
                    canvas.drawRect(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31, parent.getResources().getDisplayMetrics()) + left, top, right, bottom, this.paint);
                }
                break;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        switch (mode){
            case 1:
                // The stroke width is read from resources on every pass, replacing the 5 set in
                // the constructor.
                paint.setStrokeWidth(parent.getResources().getDimension(W1.e_2.m3_carousel_debug_keyline_width));
                // Each keyline is drawn at coordinate keyline.b. The list is empty until data is
                // replaced, so nothing is drawn before then.
                for (e2.e_2 keyline : (List<e2.e_2>) data) {
                    paint.setColor(androidx.core.graphics.ColorUtils.blendARGB(-65281, -16776961, keyline.c));
                    // A horizontal carousel gets a vertical line between the top and bottom padding;
                    // otherwise a horizontal one between the left and right padding.
                    if (((CarouselLayoutManager) parent.getLayoutManager()).isHorizontal()) {
                        float xPosition = keyline.b;
                        canvas.drawLine(xPosition, ((CarouselLayoutManager) parent.getLayoutManager()).getPaddingTop(), xPosition, ((CarouselLayoutManager) parent.getLayoutManager()).getHeight() - ((CarouselLayoutManager) parent.getLayoutManager()).getPaddingBottom(), paint);
                    } else {
                        float yPosition = keyline.b;
                        canvas.drawLine(((CarouselLayoutManager) parent.getLayoutManager()).getPaddingLeft(), yPosition, ((CarouselLayoutManager) parent.getLayoutManager()).getWidth() - ((CarouselLayoutManager) parent.getLayoutManager()).getPaddingRight(), yPosition, paint);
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
        paint.setColor(Color.MAGENTA);
    }

    /**
     * Bookmark mode: the separator paint takes the background_color resource.
     */
    public KeylineDecoration(BookmarkFragment bookmarkFragment){
        super();
        this.mode = 0;
        this.data = bookmarkFragment;
        this.paint = new Paint();
        paint.setColor(ContextCompat.getColor(
                bookmarkFragment.requireContext(),
                ColorIds.background_color
        ));
    }
}
