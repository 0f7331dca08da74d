/*
 * Forwards SearchView text to a fragment, with kind choosing the target. Kind 0 filters
 * BookmarkFragment's secondarySource with the lower-cased text. Any other kind calls
 * HomeFragment.searchFiles with the text unchanged. Typing and submitting take the same path.
 */
package com.velvera.evvavo.fragment;

import android.widget.SearchView;

import androidx.fragment.app.Fragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final public Fragment fragment;

    public final int kind;

    public SearchQueryListener(int kind, Fragment fragment) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        switch (kind) {
            case 0:
                var source = ((BookmarkFragment) fragment).secondarySource;
                // A null source simply drops the text.
                if (source != null) {
                    source.filter(newText.toLowerCase());
                }
                break;
            default:
                ((HomeFragment) fragment).searchFiles(newText);
                break;
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        switch (kind) {
            case 0:
                var source = ((BookmarkFragment) fragment).secondarySource;
                if (source != null) {
                    source.filter(query.toLowerCase());
                }
                break;
            default:
                ((HomeFragment) fragment).searchFiles(query);
                break;
        }
        // Returning true marks the submit as handled, so SearchView takes no default action for
        // it.
        return true;
    }
}
