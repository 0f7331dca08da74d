/*
 * Dispatches clicks for several unrelated views through one listener. The constructor fixes an
 * integer type and a target object, and onClick switches on the type and casts the target to the
 * class that case needs; cases 9 and default also cast the clicked view. A type paired with the
 * wrong target fails with ClassCastException only when the view is clicked. Type 0 is the delete
 * button of CommentEditPanel, which passes itself as the target, and any type outside 0 to 9 runs
 * the navigation bar item branch.
 */
package app.comment.ui;

import android.content.res.TypedArray;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.standin.AlertController;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import app.dialog.BaseDialog;
import dialogs.FileNameDialog;
import app.drawing.FileSource;
import app.files2.StringIds;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.comment.ProxyComment;
import com.velvera.evvavo.fragment.AboutFragment;
import com.velvera.evvavo.fragment.BookmarkFragment;
import com.velvera.evvavo.fragment.LocalFilesFragment;
import com.google.android.material.datepicker.standin.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.standin.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.standin.NavigationBarMenuView;

import backpress.BackPressHelper;

public final class ActionClickListener implements View.OnClickListener
{
    /**
     * Chooses the branch in onClick; values 0 to 9 each have their own case and every other value
     * runs the default branch.
     */
    public final int type;
    /**
     * Cast in onClick to the class the chosen branch expects, so it has to match type.
     */
    public final Object target;

    public ActionClickListener(int type, Object target)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View v)
    {
        switch (type)
        {
            case 0:
            {
                CommentEditPanel self = (CommentEditPanel) target;
                // Each selected comment is removed through the bridge before the panel closes; the
                // selection set is cleared only after the loop, so it is not changed while being
                // iterated.
                for (ProxyComment c : self.commentView.selection.target)
                {
                    self.commentView.getCommentBridge().removeComment(c);
                }
                self.dismiss();
                self.commentView.selection.target.clear();
                // Redraws so the removed comments and their selection outlines disappear.
                self.commentView.invalidateView();
            }
            break;
            case 1:
            {
                var self = (AlertController) target;
                Button button = self.positiveButton;
                // The clicked button's own message goes first, then the dialog is dismissed.
                Message m = v == button && self.positiveMessage != null ? Message.obtain(self.positiveMessage)
                        : v == self.negativeButton && self.negativeMessage != null ? Message.obtain(self.negativeMessage)
                        : v == self.neutralButton && self.neutralMessage != null ? Message.obtain(self.neutralMessage)
                        : null;
                if (m != null) m.sendToTarget();
                self.handler.obtainMessage(1, self.dialog).sendToTarget();
            }
            break;
            case 2:
            {
                ((Runnable) target).run();
            }
            break;
            case 3:
            {
                Toolbar self = (Toolbar) target;
                self.collapseActionView();
            }
            break;
            case 4:
            {
                BaseDialog dialog = (BaseDialog) this.target;
                // Only dialogs that allow cancelling on an outside touch and are currently showing
                // react; otherwise the click does nothing.
                if (dialog.canceledOnTouchOutside && dialog.isShowing())
                {
                    if (dialog.touchOutsideResolved)
                    {
                        if (dialog.cancelOnTouchOutside) dialog.cancel();
                    }
                    else
                    {
                        // On the first outside touch the theme's windowCloseOnTouchOutside is
                        // read, defaulting to true when the theme does not set it, and cached
                        // through touchOutsideResolved so later clicks take the branch above
                        // without another attribute lookup.
                        TypedArray a = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.cancelOnTouchOutside = a.getBoolean(0, true);
                        // A TypedArray has to be recycled once its value is read.
                        a.recycle();
                        dialog.touchOutsideResolved = true;
                        if (dialog.cancelOnTouchOutside)
                        {
                            dialog.cancel();
                        }
                    }
                }
            }
            break;
            case 5:
            {
                AboutFragment self = (AboutFragment) target;
                // Shows the file_not_prepared string as a short toast; requireContext throws if
                // the fragment is not attached.
                Toast.makeText(self.requireContext(), self.getString(StringIds.file_not_prepared),
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case 6:
            {
                BookmarkFragment self = (BookmarkFragment) target;
                // Clears the search text without submitting it, since the second argument is
                // false.
                self.searchView.setQuery("", false);
                FileSource secondarySource = self.secondarySource;
                if (secondarySource != null)
                {
                    BackPressHelper controller = secondarySource.controller;
                    Log.d("I", "onBackPressed: ");
                    // The controller's activity is cast to DrawingViewActivity; the panel is
                    // hidden only when it is visible, so with the panel already hidden the click
                    // only clears the query.
                    if (((DrawingViewActivity) controller.activity).viewBinding.panel.getVisibility() == View.VISIBLE)
                    {
                        controller.hidePanel();
                    }
                }
            }
            break;
            case 7:
            {
                final var self = (LocalFilesFragment) target;
                // Opens FileNameDialog with 1 and the view model's current path, tagged
                // create_folder in the activity's fragment manager.
                new FileNameDialog(1, self.viewModel.getCurrentPath())
                        .show(self.requireActivity().getSupportFragmentManager(), "create_folder");
            }
            break;
            case 8:
            {
                MaterialCalendar self = (MaterialCalendar) target;
                int selector = self.calendarSelector;
                // A value of 2 calls setSelector(1) and a value of 1 calls setSelector(2); any other
                // value does nothing.
                if (selector == 2)
                {
                    self.setSelector(1);
                }
                else if (selector == 1)
                {
                    self.setSelector(2);
                }
            }
            break;
            case 9:
            {
                NavigationMenuPresenter self = (NavigationMenuPresenter) target;
                // The clicked view itself must be a NavigationMenuItemView, because its item data
                // is what gets performed.
                NavigationMenuItemView itemView = (NavigationMenuItemView) v;
                NavigationMenuPresenter.NavigationMenuAdapter adapter = self.adapter;
                // adapter.updateSuspended is raised only around the item call and the check update.
                // It is lowered again on every path, including items that aren't checkable.
                if (adapter != null) adapter.updateSuspended = true;
                MenuItemImpl itemData = itemView.getItemData();
                boolean invoked = self.menu.performItemAction(itemData, self, 0);
                boolean checked;
                if (itemData != null && itemData.isCheckable() && invoked)
                {
                    self.adapter.setCheckedItem(itemData);
                    checked = true;
                }
                else
                {
                    checked = false;
                }
                // Read again after the item action, so the flag is cleared on the adapter the
                // presenter holds at this point.
                adapter = self.adapter;
                if (adapter != null) adapter.updateSuspended = false;
                // updateMenuView(false) runs only when a checkable item was handled and then checked.
                if (checked) self.updateMenuView(false);
            }
            break;
            default:
            {
                // Both the clicked view and the target are cast here: the view to
                // NavigationBarItemView for its item, the target to NavigationBarMenuView, whose
                // presenter is passed to performItemAction.
                MenuItemImpl itemData = ((NavigationBarItemView) v).getItemData();
                NavigationBarMenuView self = (NavigationBarMenuView) target;
                // The item is checked only when performItemAction returns false.
                if (!self.menu.performItemAction(itemData, self.presenter, 0)) itemData.setChecked(true);
            }
            break;
        }
    }
}
