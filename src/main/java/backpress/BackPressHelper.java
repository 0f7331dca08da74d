/*
 * Builds the viewer's bookmark panel and tool bar handlers in the constructor and later closes the
 * panel. The constructor adds a BookmarkFragment to the panel container as hidden and wires three
 * tool buttons to select comment tools. It also wires the property button to a popup that edits
 * the global comment style. closePanel hides the fragment and container, shows menu group 0 again
 * and hides the title bar. The activity's viewBinding must already be set when the constructor
 * runs, because the click handlers and closePanel read it.
 */
package backpress;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import app.comment.ui.ToolType;
import app.drawing.FileSource;
import app.files2.ViewIds;
import app.popup.ActionDispatcher;
import app.popup.ItemHelper;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.PDFCommentView;
import com.velvera.evvavo.fragment.BookmarkFragment;
import com.velvera.evvavo.ui.ColorRadioButton;

/**
 * The viewer's bookmark panel (the outline list in bookmarkPanel, with its bar topTitleContainer),
 * which back closes first, and the drawing buttons of the main tool bar.
 */
public final class BackPressHelper {
    /**
     * Typed as Object, so closePanel casts it back to DrawingViewActivity.
     */
    public final Object activity;
    public Object bookmarks;
    public Object filteredBookmarks;
    public Object bookmarkFragment;
    public Object bookmarkContainer;

    public BackPressHelper(DrawingViewActivity activity) {
        this.activity = activity;
        // Null when the layout has no panel; the fragment is then created but never added.
        FrameLayout container = activity.findViewById(ViewIds.bookmarkPanel);
        bookmarkContainer = container;
        BookmarkFragment fragment = new BookmarkFragment();
        fragment.secondarySource = new FileSource(this);
        bookmarkFragment = fragment;
        if (container != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            // commitNow adds the fragment synchronously and already hidden, so it exists before
            // any later hide; the container also starts out GONE.
            manager.beginTransaction().add(container.getId(), fragment).hide(fragment).commitNow();
            container.setVisibility(View.GONE);
        }
        // Each button selects its tool; the click only takes effect once a document is loaded.
        bindTool(activity, ViewIds.toolEditPens, ToolType.DrawWithPen);
        bindTool(activity, ViewIds.toolEditText, ToolType.AddMText);
        bindTool(activity, ViewIds.toolEditShapes, ToolType.AddRectCloud);
        View property = activity.findViewById(ViewIds.toolEditProperty);
        // Skipped when the layout has no property button.
        if (property != null) {
            ((ColorRadioButton) property).setColor(activity.viewBinding.commentView.globalProperty.color);
            // The properties of new comments: the panel edits globalProperty, the button shows its colour.
            property.setOnClickListener(v -> {
                // The comment view is looked up on every click rather than captured once.
                PDFCommentView commentView = activity.viewBinding.commentView;
                ItemHelper panel = new ItemHelper(activity, commentView.globalProperty);
                panel.tertiary = new ActionDispatcher(ActionDispatcher.KIND_DEFAULT, commentView.globalProperty, property);
                PopupWindow popup = (PopupWindow) panel.secondary;
                // Guards against a missing popup and against showing it a second time while it is
                // open.
                if (popup != null && !popup.isShowing()) {
                    popup.showAtLocation(commentView, Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    private static void bindTool(DrawingViewActivity activity, int id, ToolType type) {
        View button = activity.findViewById(id);
        if (button != null) {
            button.setOnClickListener(v -> {
                // A null pdfFile means no document is open, so the click does nothing.
                if (activity.viewBinding.pdfView.pdfFile != null) {
                    activity.viewBinding.commentView.commandInfo.setTool(type);
                }
            });
        }
    }

    /** Hides the bookmark panel and its bar and gives the tool bar its items back. */
    public void closePanel() {
        DrawingViewActivity host = (DrawingViewActivity) activity;
        // Committing after the state is saved throws IllegalStateException, so the fragment hide
        // is skipped then, while the container is still hidden below.
        if (bookmarkFragment != null && !host.getSupportFragmentManager().isStateSaved()) {
            host.getSupportFragmentManager().beginTransaction().hide((BookmarkFragment) bookmarkFragment).commit();
        }
        if (bookmarkContainer != null) {
            ((FrameLayout) bookmarkContainer).setVisibility(View.GONE);
        }
        Menu menu = host.viewBinding.topToolbar.getMenu();
        if (menu != null) {
            menu.setGroupVisible(0, true);
        }
        host.viewBinding.topTitleContainer.setVisibility(View.GONE);
    }

    public void hidePanel() {
        // Has the same effect as closePanel.
        closePanel();
    }
}
