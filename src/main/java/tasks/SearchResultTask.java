/*
 * Carries one page's search matches to the UI thread. There, run refreshes the viewer's current
 * match and, when the viewer sits in a DrawingViewActivity, passes the results to its search
 * helper.
 */
package tasks;

import com.github.barteksc.pdfviewer.PDFView;
import com.velvera.evvavo.activity.DrawingViewActivity;

import pdfview.SearchTask;
import search.SearchResult;

/**
 * On the UI thread, after the search found matches on a page: shows them, and hands them to the
 * viewer's result list and count (a SearchTask that has been replaced shows
 * nothing).
 */
public final class SearchResultTask implements Runnable {

    public final PDFView pdfView;
    public final SearchTask task;
    public final int page;
    public final SearchResult result;
    public final String query;

    public SearchResultTask(PDFView pdfView, SearchTask task, int page, SearchResult result, String query) {
        this.pdfView = pdfView;
        this.task = task;
        this.page = page;
        this.result = result;
        this.query = query;
    }

    @Override
    public void run() {
        // A stale task returns before touching anything, so a replaced search leaves the view and
        // the helper as they are.
        if (pdfView.isSearchStale(task)) {
            return;
        }
        pdfView.showCurrentMatch();
        // The helper gets pdfView.matchCount as the total, read at this moment rather than taken
        // from result.
        if (pdfView.getContext() instanceof DrawingViewActivity) {
            DrawingViewActivity activity = (DrawingViewActivity) pdfView.getContext();
            if (activity.searchHelper != null) {
                activity.searchHelper.onResults(result, pdfView.matchCount);
            }
        }
    }
}
