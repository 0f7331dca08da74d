/*
 * Restores the tab view when the home search box is closed, hiding the search results and cancel
 * button.
 */
package com.velvera.evvavo.fragment;

import android.view.View;
import android.widget.SearchView;

public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final HomeFragment homeFragment;
    public SearchCloseListener(HomeFragment fragment){
        this.homeFragment = fragment;
    }
    @Override
    public final boolean onClose() {
        this.homeFragment.searchResultPanel.setVisibility(View.GONE);
        homeFragment.tabPanel.setVisibility(View.VISIBLE);
        homeFragment.moreButton.setVisibility(View.VISIBLE);
        homeFragment.searchCancelButton.setVisibility((View.GONE));
        // Returning false keeps SearchView's default close behavior, which clears the text and
        // collapses the box.
        return false;
    }
}
