package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.InputDialog;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import app.ui.dispatch.MultiListener;
import com.github.barteksc.pdfviewer.PDFView;

import android.text.InputType;

import androidx.fragment.app.FragmentActivity;

/*
 * Stand-in for the PDF viewer library's page indicator (com.github.barteksc.pdfviewer.scroll.
 * DefaultScrollHandle): the page_indicator layout ("n / total") on the PDFView's edge, moved along
 * with the scroll position; a tap asks for a page to go to (the first commit's MultiListener kind 0
 * takes the answer); the handler runs the delayed jumps.
 */
public class DefaultScrollHandle extends RelativeLayout implements View.OnClickListener {
    public final Context context;
    public PDFView pdfView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int topOffset;
    public final boolean isTwo;
    public final TextView currentPage;
    public final TextView pageCount;

    public DefaultScrollHandle(int topOffset, Context context, boolean isTwo) {
        super(context);
        this.context = context;
        this.topOffset = topOffset;
        this.isTwo = isTwo;
        View indicator = LayoutInflater.from(context).inflate(LayoutIds.page_indicator, this, true);
        currentPage = indicator.findViewById(ViewIds.currentPage);
        pageCount = indicator.findViewById(ViewIds.pageCount);
        setOnClickListener(this);
    }

    public void setupLayout(PDFView pdfView) {
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        this.pdfView = pdfView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (pdfView.isSwipeVertical()) {
            params.addRule(ALIGN_PARENT_RIGHT);
            params.topMargin = topOffset;
        } else {
            params.addRule(ALIGN_PARENT_BOTTOM);
        }
        pdfView.addView(this, params);
        pageCount.setText(String.valueOf(pdfView.getPageCount()));
    }

    public void setPageNum(int page) {
        currentPage.setText(String.valueOf(page));
        if (pdfView != null) {
            pageCount.setText(String.valueOf(pdfView.getPageCount()));
        }
    }

    /** Places the indicator along the edge by the scroll position (0 to 1). */
    public void setScroll(float position) {
        if (pdfView == null) {
            return;
        }
        // while the document loads the handle is not laid out yet: its measured size counts
        if (getWidth() == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        if (pdfView.isSwipeVertical()) {
            float range = pdfView.getHeight() - topOffset - getMeasuredHeight();
            setTranslationY(Math.max(0, range) * position);
        } else {
            float range = pdfView.getWidth() - getMeasuredWidth();
            setTranslationX(Math.max(0, range) * position);
        }
    }

    @Override
    public void onClick(View view) {
        if (!(context instanceof FragmentActivity) || pdfView == null || pdfView.getPageCount() == 0) {
            return;
        }
        InputDialog dialog = new InputDialog();
        dialog.title = context.getString(StringIds.goto_page);
        dialog.inputType = InputType.TYPE_CLASS_NUMBER;
        dialog.callback = new MultiListener(0, this);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "goto_page");
    }
}
