/*
 * Keeps the drawing activity's toolbar in step with the search action view. Expanding the view
 * hides the menu items whose ids the controller lists. Collapsing it closes the document or the
 * search results, then shows those items again. Both callbacks reach the activity, menu and id
 * array through the shared FileInfoController.
 */
package app.drawing;

import app.evvavo.home.ActivityCallback;
import app.files.FileInfoController;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.fragment.SearchResultFragment;

import java.util.ArrayList;

/* The listener to expand and collapse search view menu item */
public final class SearchMenuListener implements MenuItem.OnActionExpandListener {
    public final FileInfoController holder;

    public SearchMenuListener(FileInfoController holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        DrawingViewActivity activity = ((ActivityCallback) holder.listener).activity;
        if (activity.isTablet()) {
            activity.layoutHelper.closeDocument();
        } else {
            // On phones, an empty result list leaves nothing to step back to, so the results and
            // the document are closed together.
            if (((ArrayList<?>) ((SearchResultFragment) activity.layoutHelper.primary).adapter.items).size() == 0) {
                activity.layoutHelper.hideSearchResults();
                activity.layoutHelper.closeDocument();
            } else {
                View frameLayoutPageList = (FrameLayout) activity.layoutHelper.tertiary;
                // If the page list panel is showing, the first collapse only hides the results.
                // Returning false cancels the collapse, so the menu items stay hidden.
                if (frameLayoutPageList != null && frameLayoutPageList.getVisibility() == View.VISIBLE) {
                    activity.layoutHelper.hideSearchResults();
                    return false; // keep the search view expanded
                }
                activity.layoutHelper.closeDocument();
            }
        }
        // Reached only when the collapse goes ahead, restoring each item that was hidden on
        // expand.
        for (int i : (int[]) holder.menuItemIds)
            ((Menu) holder.menu).findItem(i).setVisible(true);
        return true;
    }

    @Override
    // hide the listed menu items
    public boolean onMenuItemActionExpand(MenuItem item) {
        for (int i : (int[]) holder.menuItemIds)
            ((Menu) holder.menu).findItem(i).setVisible(false);
        return true;
    }
}
