/*
 * When run, casts the listener's target to a DefaultScrollHandle and jumps its PDFView to the
 * stored page, converted from 1-based to 0-based. Page 3 becomes index 2, and the true argument
 * animates the jump.
 */
package app.page;

import app.ui.dispatch.MultiListener;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

/**
 * Kind 1: the page number typed in the page dialog (1-based) is shown.
 */
public final class PageJumpRunnable implements Runnable {
    public final MultiListener listener;
    public final int page;
    public final int kind;

    public PageJumpRunnable(MultiListener listener, int page, int kind) {
        this.listener = listener;
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((DefaultScrollHandle) listener.target).pdfView.jumpTo(page - 1, true);
    }
}
