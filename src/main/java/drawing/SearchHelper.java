/*
 * Drives a text search between the viewer activity, its ItemHelper, and the SearchResultFragment
 * held as that helper's primary. start clears any earlier search and empties the adapter. It then
 * inflates the navigation bar into annotationLayer, wires its three buttons, resets the count and
 * hands the query to pdfView. onResults is then called per page; it appends that page's matches to
 * the adapter and updates the count. navigation is the only state kept here.
 */
package drawing;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.drawing.SearchNavigationListener;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import app.popup.ItemHelper;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.fragment.SearchResultFragment;

import search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The viewer's text search: start(query) shows the navigation bar (previous, next, all results,
 * the count, the progress) in annotationLayer and searches the document; the matches fill the
 * result list as pages are searched.
 */
public final class SearchHelper {
    public final DrawingViewActivity activity;
    public View navigation;

    public SearchHelper(DrawingViewActivity activity) {
        this.activity = activity;
    }

    /** Ends the search and closes its bar and list. */
    public void clear() {
        // Closing is left to layoutHelper.closeDocument; dropping navigation turns later showCount
        // calls into no-ops until the next start.
        activity.layoutHelper.closeDocument();
        navigation = null;
    }

    public void start(String query) {
        // With no document loaded nothing is cleared, shown or searched.
        if (activity.viewBinding.pdfView.pdfFile == null) {
            return;
        }
        // Runs before the new bar is inflated, so the previous search's state is gone first.
        clear();
        ItemHelper helper = activity.layoutHelper;
        SearchResultFragment fragment = (SearchResultFragment) helper.primary;
        if (fragment.adapter != null) {
            // A fresh list replaces the old one, selectedPosition goes back to -1, and a full
            // refresh redraws the emptied list.
            fragment.adapter.items = new ArrayList<>();
            fragment.adapter.selectedPosition = -1;
            fragment.adapter.notifyDataSetChanged();
        }
        FrameLayout layer = activity.viewBinding.annotationLayer;
        navigation = activity.getLayoutInflater().inflate(LayoutIds.search_text_navigation, layer, false);
        layer.addView(navigation);
        layer.setVisibility(View.VISIBLE);
        // All three listeners share the same helper and differ only in the int: 0 for
        // nextPosition, 1 for lastPosition, 2 for allPositions.
        navigation.findViewById(ViewIds.nextPosition).setOnClickListener(new SearchNavigationListener(helper, 0));
        navigation.findViewById(ViewIds.lastPosition).setOnClickListener(new SearchNavigationListener(helper, 1));
        navigation.findViewById(ViewIds.allPositions).setOnClickListener(new SearchNavigationListener(helper, 2));
        // The count reads 0 and the progress bar shows; the search is started last, after the bar
        // exists, so results that arrive early have a bar to update.
        showCount(0);
        navigation.findViewById(ViewIds.searchingProgressBar).setVisibility(View.VISIBLE);
        activity.viewBinding.pdfView.search(query);
    }

    /** A page's matches: into the result list, and the new count. */
    public void onResults(SearchResult result, int total) {
        SearchResultFragment fragment = (SearchResultFragment) activity.layoutHelper.primary;
        // Skipped when the fragment has no adapter yet or the page has no matches list; the count
        // is still updated.
        if (fragment.adapter != null && result.matches != null) {
            List items = fragment.adapter.items;
            // Example: with 5 rows listed and 3 new matches, positions 5 to 7 are announced, so
            // existing rows are not redrawn.
            int start = items.size();
            items.addAll(result.matches);
            fragment.adapter.notifyItemRangeInserted(start, result.matches.size());
        }
        // total comes from the caller as the running count, not from the adapter size.
        showCount(total);
    }

    private void showCount(int total) {
        // Null before the first start and after clear, when there is no bar to write to.
        if (navigation != null) {
            ((TextView) navigation.findViewById(ViewIds.searchResultTotal))
                    .setText(activity.getString(StringIds.search_text_result_count, total));
        }
    }
}
