/*
 * Steps through the PDF text search matches held on the activity's PDFView, or toggles the list of
 * search records, depending on the mode fixed at construction. The PDFView keeps the current match
 * and its index within that page's match list. Stepping updates both, jumps to the page and
 * redraws the highlight. When no further match exists in that direction, a toast says so, but only
 * if the result list is not empty. Every click first refreshes the activity and dismisses any open
 * popup.
 */
package app.drawing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.files2.StringIds;
import app.popup.ItemHelper;
import search.SearchRecordItem;
import search.SearchResult;
import util.ListUtils;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.fragment.SearchResultFragment;
import com.github.barteksc.pdfviewer.PDFView;

import java.util.ArrayList;

/* The onclick listener of the Previous/Next/Show search result button */
public final class SearchNavigationListener implements View.OnClickListener {
    /**
     * Selects the action: 0 steps to the next match, 1 to the previous one, and any other value
     * toggles the result list.
     */
    public final int mode;
    public final ItemHelper holder;

    public SearchNavigationListener(ItemHelper holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: { // 'Next'
                ((DrawingViewActivity) holder.secondary).refreshAndDismissPopup();
                PDFView pdfView = ((DrawingViewActivity) holder.secondary).viewBinding.pdfView;
                SearchRecordItem current = pdfView.currentMatch;
                if (current != null) {
                    int currentMatch = pdfView.currentMatchIndex;
                    // With no current match or an index of -1 there is no position to step from,
                    // so control falls through to the end-of-results check.
                    if (currentMatch != -1) {
                        // try getting next match
                        int page = current.pageIndex;
                        SearchResult result = (SearchResult) pdfView.searchResults.get(page);
                        if (result != null && result.matches != null) {
                            // Example: on page 4 with three matches and index 1, index 2 is valid
                            // and becomes current. At index 2, index 3 is not valid, so the scan
                            // moves on to later pages.
                            if (ListUtils.isValidIndex(currentMatch + 1, result.matches)) {
                                pdfView.currentMatch = (SearchRecordItem) result.matches.get(currentMatch + 1);
                                pdfView.currentMatchIndex = currentMatch + 1;
                                pdfView.jumpTo(page, true);
                                pdfView.showCurrentMatch();
                                return;
                            }
                            // try getting the first match in the following pages
                            for (int j = page + 1; j < pdfView.pdfFile.pageCount; j++) {
                                SearchResult pageSearchResult = (SearchResult) pdfView.searchResults.get(j);
                                if (pageSearchResult != null) {
                                    ArrayList pageMatches = pageSearchResult.matches;
                                    // A page whose match list is empty yields null here and is
                                    // skipped like a page with no result.
                                    SearchRecordItem recordItem = (SearchRecordItem) (ListUtils.isValidIndex(0, pageMatches) ? pageMatches.get(0) : null);
                                    if (recordItem != null) {
                                        pdfView.currentMatch = recordItem;
                                        pdfView.currentMatchIndex = 0;
                                        pdfView.jumpTo(j, true);
                                        pdfView.showCurrentMatch();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                DrawingViewActivity activity = (DrawingViewActivity) holder.secondary;
                // The toast depends on the fragment's adapter items, so after a search with no
                // hits nothing is shown at all.
                if (((ArrayList<?>) ((SearchResultFragment) holder.primary).adapter.items).size() > 0) // has result and has reached the end
                    Toast.makeText(activity, StringIds.it_the_last_one, Toast.LENGTH_SHORT).show();
                break;
            }

            case 1: { // 'Previous'
                ((DrawingViewActivity) holder.secondary).refreshAndDismissPopup();
                PDFView pdfViewParent = ((DrawingViewActivity) holder.secondary).viewBinding.pdfView;
                SearchRecordItem current = pdfViewParent.currentMatch;
                if (current != null) {
                    int currentMatch = pdfViewParent.currentMatchIndex;
                    if (currentMatch != -1) {
                        int currentPageIndex = current.pageIndex;
                        SearchResult currentResult = (SearchResult) pdfViewParent.searchResults.get(currentPageIndex);
                        if (currentResult != null && currentResult.matches != null) {
                            // Mirrors the forward case: a smaller index on the same page is tried
                            // first, so from index 0 the step moves to an earlier page.
                            if (ListUtils.isValidIndex(currentMatch - 1, currentResult.matches)) {
                                pdfViewParent.currentMatch = (SearchRecordItem) currentResult.matches.get(currentMatch - 1);
                                pdfViewParent.currentMatchIndex = currentMatch - 1;
                                pdfViewParent.jumpTo(currentPageIndex, true);
                                pdfViewParent.showCurrentMatch();
                                return;
                            }
                            // Scans earlier pages down to page 0 and takes the last match of the
                            // nearest page that has any, storing its index. For example, a page
                            // holding five matches gives index 4.
                            for (int k = currentPageIndex - 1; k >= 0; k--) {
                                SearchResult pageSearchResult = (SearchResult) pdfViewParent.searchResults.get(k);
                                if (pageSearchResult != null) {
                                    ArrayList pageMatches = pageSearchResult.matches;
                                    if (pageMatches != null) {
                                        if (!pageMatches.isEmpty()) {
                                            int lastIndex = pageSearchResult.matches.size() - 1;
                                            SearchRecordItem recordItem = (SearchRecordItem) (ListUtils.isValidIndex(lastIndex, pageMatches) ? pageMatches.get(lastIndex) : null);
                                            if (recordItem != null) {
                                                pdfViewParent.currentMatch = recordItem;
                                                pdfViewParent.currentMatchIndex = lastIndex;
                                                pdfViewParent.jumpTo(k, true);
                                                pdfViewParent.showCurrentMatch();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                DrawingViewActivity activity = (DrawingViewActivity) holder.secondary;
                if (((ArrayList<?>) ((SearchResultFragment) holder.primary).adapter.items).size() > 0) // has result and has reached the first one
                    Toast.makeText(activity, StringIds.it_the_first_one, Toast.LENGTH_SHORT).show();
                break;
            }

            default: { // 'Show the list of search records'
                ((DrawingViewActivity) holder.secondary).refreshAndDismissPopup();
                // The result fragment is shown and its container made visible in one transaction.
                // Clicking again while they are visible hides them through the helper instead.
                if (((FrameLayout) holder.tertiary).getVisibility() != View.VISIBLE) { // show the search result list
                    FragmentManager fragmentManager = ((DrawingViewActivity) holder.secondary).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.show((SearchResultFragment) holder.primary);
                    ((FrameLayout) holder.tertiary).setVisibility(View.VISIBLE);
                    transaction.commit();
                } else {
                    holder.hideSearchResults();
                }
                break;
            }
        }
    }
}
