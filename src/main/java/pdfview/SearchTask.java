package pdfview;

import common.ContextAction;
import androidx.core.content.ContextCompat;
import search.SearchRecordItem;
import search.SearchResult;
import tasks.SearchResultTask;

import android.util.ArrayMap;

import com.github.barteksc.pdfviewer.PDFView;
import com.pdfium.PdfiumCore;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchTask implements Runnable, AutoCloseable {

    /**
     * 自增搜索任务ID
     */
    public static int nextId = 0;

    public final WeakReference<PDFView> viewRef;
    public final int taskId;
    public final String query;
    public final String queryTerminated;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile long nativeTextPtr;

    public SearchTask(PDFView view, String query) {
        viewRef = new WeakReference<>(view);
        this.query = query;
        this.queryTerminated = query + "\u0000";
        this.taskId = ++nextId;
    }

    @Override
    public void close() {
        if (nativeTextPtr != 0) {
            PdfiumCore.nativeReleaseStringChars(nativeTextPtr);
            nativeTextPtr = 0;
        }
    }

    @Override
    public void run() {
        PDFView pdfView = viewRef.get();
        if (pdfView == null || finished.get()) {
            return;
        }
        for (int pageIdx = 0; pageIdx < pdfView.getPageCount(); pageIdx++) {
            SearchResult searchResult = null;
            try {
                long mCurTextPage = pdfView.textPages.get(pageIdx);
                if (mCurTextPage != -1) {
                    int position = pdfView.pdfiumCore.nativeFindTextPage(mCurTextPage, queryTerminated, 0);
                    if (position != -1) {
                        searchResult = new SearchResult(pageIdx, position);
                    }
                }
            } catch (Exception ignore) {
            }
            if (cancelled.get()) {
                break;
            }
            if (searchResult != null) {
                if (pdfView.isSearchStale(this)) {
                    continue;
                }
                int pageIndex = pageIdx;
                pdfView.searchResults.put(pageIndex, searchResult);
                List pdfitems = pdfView.findMatches(searchResult);
                PdfFile pdfFile = pdfView.pdfFile;
                if (pdfFile == null || pdfFile.document == null) {
                    continue;
                }
                int num_pdfitems = pdfitems.size();
                // 如果当前页有搜索结果，更新当前结果
                if (!pdfitems.isEmpty()) {
                    SearchRecordItem pdfitemToShow = (SearchRecordItem) pdfitems.get(0);
                    if (pdfView.currentMatch == null && pageIndex >= pdfView.currentPage) {
                        pdfView.currentMatch = pdfitemToShow;
                        pdfView.currentMatchIndex = 0;
                        if (pdfView.currentPage != pdfitemToShow.pageIndex && !pdfView.isSearchStale(this)) {
                            ContextCompat.getMainExecutor(pdfView.getContext()).execute(new ContextAction(8, pdfView, pdfitemToShow));
                        }
                    }
                }
                // 更新搜索结果总数
                pdfView.matchCount += num_pdfitems;
                if (pdfView.isSearchStale(this)) {
                    pdfView.searchResults.clear();
                    continue;
                }
                try {
                    ContextCompat.getMainExecutor(pdfView.getContext()).execute(new SearchResultTask(pdfView, this, pageIndex, searchResult, query));
                } catch (Exception e) {

                }
            }
        }
        finished.set(true);
        PDFView finalPdfView = pdfView;
        finalPdfView.getHandler().post(new ContextAction(9, this, finalPdfView));
    }

}
