/*
 * Switches four of the fragment's views when the search box gains or loses focus. The views are
 * read through the held fragment at each event, so they must already exist when focus first
 * changes.
 */
package com.velvera.evvavo.fragment;

import android.view.View;

/**
 * Focus on the home search box swaps the tab panel and the more button for the search results and
 * the cancel button; losing focus with an empty query swaps them back.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final HomeFragment homeFragment;

    public SearchFocusListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        HomeFragment fragment = this.homeFragment;
        if (hasFocus) {
            fragment.searchResultPanel.setVisibility(View.VISIBLE);
            fragment.searchCancelButton.setVisibility(View.VISIBLE);
            fragment.tabPanel.setVisibility(View.GONE);
            fragment.moreButton.setVisibility(View.GONE);
        } else if (fragment.searchBox.getQuery().length() == 0) {
            fragment.searchResultPanel.setVisibility(View.GONE);
            fragment.searchCancelButton.setVisibility(View.GONE);
            fragment.tabPanel.setVisibility(View.VISIBLE);
            fragment.moreButton.setVisibility(View.VISIBLE);
        }
    }
}
