/*
 * Routes many unrelated UI callbacks through one class: the int kind picks the branch in each
 * method, and the untyped target is cast to the object that branch serves. Most callbacks forward
 * to fields of the target, such as presenters, menu hosts, dialogs, drawers, fragments and scroll
 * handles, and often check the target's own callback for null first. Some callbacks act on the
 * target directly: they clear a file store, leave the app when the privacy terms are refused, jump
 * the PDF to an outline entry or search hit, test taps against comment boxes, or apply window
 * insets. The kind and target chosen at construction must match the callbacks the object is
 * registered for, or the casts throw ClassCastException.
 */
package app.ui.dispatch;

import app.files2.StringIds;

import app.ime.OnApplyWindowInsetsListener;
import app.ime.WindowInsetsCompat;
import app.ime.InsetsImpl;

import app.inset.EdgeInsets;

import compat.MenuCallback;

import app.dialog.BaseDialog;
import app.dialog.InputListener;
import app.dialog.CancelAction;
import app.dialog.PositiveAction;

import sheet.EdgeToEdgeCallback;
import app.page.PageJumpRunnable;
import app.slice.SlicingValue;
import app.source.ValueSource;
import app.scope.ScopedContext;
import app.collect.ValueCollector;
import app.resume.Resumption;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.standin.ToolbarActionBarMenuClicker;
import androidx.appcompat.widget.standin.ActionMenuView;
import androidx.appcompat.widget.standin.RowClickListener;
import androidx.appcompat.widget.standin.Toolbar;
import androidx.appcompat.widget.standin.ActionMenuPresenter;
import androidx.appcompat.widget.standin.ToolbarMenuViewClickListener;
import androidx.appcompat.widget.ActionMenuView.OnMenuItemClickListener;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.standin.DrawerLayout;
import androidx.fragment.app.standin.MenuProviderEntry;

import com.velvera.evvavo.comment.ProxyComment;
import com.velvera.evvavo.data.YunTuFilesDataStore;
import com.velvera.evvavo.fragment.HomeFragment;
import com.velvera.evvavo.fragment.PrivacyFragment;
import com.velvera.evvavo.fragment.BookmarkFragment;
import com.velvera.evvavo.fragment.SearchResultFragment;
import com.velvera.evvavo.activity.DrawingViewActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.pdfium.PdfDocument;
import app.comment.ui.ActionClickListener;
import search.SearchRecordItem;
import search.SearchResult;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.behavior.standin.SwipeDismissBehavior;
import com.google.android.material.internal.standin.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.menu.MenuItemSink;
import app.menu.MenuOpenRunnable;
import app.menu.MenuPopupHelperHost;
import app.menu.MenuBuilderHost;
import app.menu.MenuPresenterHost;
import app.menu.MenuBuilder;
import app.menu.PopupEntry;
import app.menu.SubMenuBuilder;

public class MultiListener implements MenuCallback, MenuPresenterHost, MenuBuilderHost, AccessibilityViewCommand, OnApplyWindowInsetsListener, PositiveAction, CancelAction, ValueSource, InputListener, RowClickListener {
    /**
     * Set once per instance; branches are chosen by comparing it against literals such as 4, 10,
     * 12, 13, 15 and 20, and unmatched values fall to each method's default.
     */
    public final int kind;
    /**
     * Held as Object and cast afresh in every callback; some constructors fill it, while the
     * one-argument int constructor leaves it null until a caller assigns it.
     */
    public Object target;

    public MultiListener(int kind) {
        this.kind = kind;
    }

    private void onMenuAdded(MenuBuilder menu) {

    }

    private void onMenuRemoved(MenuBuilder menu) {

    }

    /**
     * Kind 13 empties the home screen's file store; every other kind treats the target as the
     * privacy screen and ends the whole process.
     */
    @Override
    public void dispatch() {
        switch (kind) {
            case 13:
                YunTuFilesDataStore store = ((HomeFragment) target).viewModel.fileStore;
                // An already empty list skips both save and dispatchFiles, so nothing is written
                // or published when there is no change.
                if (!store.files.isEmpty()) {
                    store.files.clear();
                    store.save();
                    store.dispatchFiles();
                }
                return;
            default:
                // 用户不同意隐私政策则退出应用
                SharedPreferences.Editor edit = ((PrivacyFragment) target).getActivity().getSharedPreferences("app_setting", Context.MODE_PRIVATE).edit();
                edit.putBoolean("agree_privacy", false);
                // commit writes synchronously, so the refusal is on disk before the process is
                // killed below; an asynchronous apply could be lost.
                edit.commit();
                ((PrivacyFragment) target).requireActivity().finishAffinity();
                // After finishAffinity closes the task's activities, the process is killed and the
                // VM exited, so no code after this switch runs for the default branch.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu, boolean isOverflowMenu) {
        // For a submenu, the whole menu tree from its parent's root is closed without notifying
        // callbacks before the mode change is passed on.
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).parentMenu.getRootMenu().close(false);
        }
        // Forwarding happens only when the presenter holds a callback.
        MenuPresenterHost wrapperCb = ((ActionMenuPresenter) target).callback;
        if (wrapperCb != null) {
            wrapperCb.onMenuModeChange(menu, isOverflowMenu);
        }
    }

    @Override
    public boolean onSubMenuSelected(@NonNull MenuBuilder subMenu) {
        ActionMenuPresenter presenter = (ActionMenuPresenter) target;

        // The presenter's own menu is not forwarded and reports false.
        if (subMenu == presenter.menu) {
            return false;
        }
        // openSubMenuId is set before forwarding, so it changes even when no callback exists.
        presenter.openSubMenuId = ((SubMenuBuilder) subMenu).item.itemId;
        MenuPresenterHost wrapperCb = presenter.callback;
        return wrapperCb != null && wrapperCb.onSubMenuSelected(subMenu);
    }

    /**
     * Kind 1 performs the swipe-to-dismiss accessibility action on the captured view; any other
     * kind closes a drawer. Returns true only when something was moved or closed.
     */
    @Override
    public boolean perform(@NonNull View capturedChild, @Nullable AccessibilityViewCommand.CommandArguments arguments) {
        switch (kind) {
            case 1:
                SwipeDismissBehavior sdb = ((SwipeDismissBehavior) target);
                if (sdb.canSwipeDismissView(capturedChild)) {
                    boolean dismiss = false;

                    final boolean isRtl = capturedChild.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

                    // The view is pushed left only when the allowed swipe points left on screen.
                    // With width 300, END_TO_START in LTR offsets it by -300, START_TO_END in LTR
                    // by +300; SWIPE_DIRECTION_ANY leaves dismiss false, so it moves right.
                    if ((sdb.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl) ||
                            (sdb.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl)) {
                        dismiss = true;
                    }

                    // Translate our View so that it is off-screen.
                    capturedChild.offsetLeftAndRight(dismiss ? -capturedChild.getWidth() : capturedChild.getWidth());
                    // The offset alone may leave part of the view visible; zero alpha hides it as
                    // well.
                    capturedChild.setAlpha(0f);
                    return true;
                }
                break;
            default:
                DrawerLayout drawer = (DrawerLayout) target;

                // Close the drawer unless it is locked open.
                if (DrawerLayout.isDrawerView(capturedChild) && drawer.getDrawerLockMode(capturedChild) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    drawer.closeDrawer(capturedChild, true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuBuilder menu, @NonNull MenuItem item) {
        switch (kind) {
            case 4:
                OnMenuItemClickListener listener =
                        ((ActionMenuView) target).onMenuItemClickListener;
                if (listener != null) {
                    // The cast assumes the listener set on this ActionMenuView came from a
                    // Toolbar; any other listener type throws here.
                    ToolbarMenuViewClickListener toolbarListener = (ToolbarMenuViewClickListener) listener;
                    Toolbar toolbarView = toolbarListener.toolbar;
                    boolean handled = false;
                    // The first entry whose provider returns true counts as handled and stops the loop.
                    // Iteration runs over a snapshot, so changes to the list during the loop do
                    // not throw.
                    for (MenuProviderEntry store : (CopyOnWriteArrayList<MenuProviderEntry>) toolbarView.menuHostHelper.menuProviders) {
                        if (store.provider.onMenuItemClick()) {
                            handled = true;
                            break;
                        }
                    }

                    // onMenuItemClickListener is consulted only when no entry handled the click. A
                    // null listener gives false.
                    if (!handled) {
                        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener delegate = toolbarView.onMenuItemClickListener;
                        // The click reaches the action bar's wrapped window callback with feature
                        // id 0.
                        handled = delegate != null && ((ToolbarActionBarMenuClicker) delegate).actionBar.windowCallback.wrapped.onMenuItemSelected(0, item);
                    }
                    return handled;
                }
                return false;
            case 20:
                ((NavigationBarView) target).getClass();
                return false;
            default:
                ((NavigationView) target).getClass();
                return false;
        }
    }

    @Nullable
    @Override
    public Object emitValue(@NonNull ValueCollector disassemble, @NonNull Resumption source) {
        SlicingValue wrapper =
                new SlicingValue(disassemble, null);
        Object coroutineResult = ((ValueSource) target).emitValue(wrapper, source);

        return coroutineResult;
    }

    @Override
    public void onMenuOpen(MenuBuilder menu, MenuItemSink it) {
        MenuPopupHelperHost help = (MenuPopupHelperHost) target;
        // A null token removes all callbacks and messages on this handler, not only those for this
        // menu.
        help.handler.removeCallbacksAndMessages(null);
        PopupEntry popupEntry = null;
        int menuIndex = -1;
        for (int i = 0, count = help.items.size(); i < count; i++) {
            PopupEntry candidate = (PopupEntry) help.items.get(i);
            if (menu == candidate.menu) {
                menuIndex = i;
                break;
            }
        }
        if (menuIndex == -1) {
            return;
        }
        int nextIndex = menuIndex + 1;
        if (nextIndex < help.items.size()) {
            popupEntry = (PopupEntry) help.items.get(nextIndex);
        }

        MenuOpenRunnable runnable = new MenuOpenRunnable(this, popupEntry, it, menu);
        long uptime = SystemClock.uptimeMillis() + 200;
        // Using the menu as token lets onMenuClosing for the same menu cancel exactly this delayed
        // open.
        help.handler.postAtTime(runnable, menu, uptime);
    }

    @Override
    public void onPageScrolled(int currentPage) {

    }

    /**
     * A tapped row: kind 12 an outline entry, whose page is shown before the panel closes; kind 15
     * a search hit, which becomes the current hit before the result list hides.
     */
    @Override
    public void onPageSelected(int i) {
        switch (kind) {
            case 12: {
                BookmarkFragment fragment = (BookmarkFragment) target;
                // i is the tapped adapter position and must be within adapter.items, which is cast
                // to an outline bookmark.
                PdfDocument.Bookmark bookmark = (PdfDocument.Bookmark) fragment.adapter.items.get(i);
                ((DrawingViewActivity) fragment.requireActivity()).viewBinding.pdfView.jumpTo((int) bookmark.getPageIdx(), true);
                // The panel is closed by running an ActionClickListener of kind 6 with a null
                // view.
                new ActionClickListener(6, fragment).onClick(null);
                break;
            }
            case 15: {
                SearchResultFragment fragment = (SearchResultFragment) target;
                SearchRecordItem item = (SearchRecordItem) fragment.adapter.items.get(i);
                DrawingViewActivity activity = (DrawingViewActivity) fragment.requireActivity();
                PDFView pdfView = activity.viewBinding.pdfView;
                // Results are looked up by page; a page with no stored result yields null.
                SearchResult result = (SearchResult) pdfView.searchResults.get(item.pageIndex);
                pdfView.currentMatch = item;
                // With no result the index falls back to 0; if the result exists but lacks the
                // item, indexOf gives -1. For matches [m0, m1, m2] and item m2 the index is 2.
                pdfView.currentMatchIndex = result == null ? 0 : result.matches.indexOf(item);
                // The page is shown before the match is highlighted, and the result list is hidden
                // last.
                pdfView.jumpTo(item.pageIndex, true);
                pdfView.showCurrentMatch();
                activity.layoutHelper.hideSearchResults();
                break;
            }
            default:
        }
    }

    @Override
    public ScopedContext getContext() {
        return ((ValueSource) target).getContext();
    }

    @Override
    public void onMenuChanged(MenuBuilder menu) {
        switch (kind) {
            case 4:
                MenuBuilderHost sharingCallback = ((ActionMenuView) target).menuBuilderCallback;
                if (sharingCallback != null) {
                    sharingCallback.onMenuChanged(menu);
                }
                break;
            default:
        }

    }

    @Override
    public void onMenuClosing(MenuBuilder menu, MenuItemSink it) {
        ((MenuPopupHelperHost) target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Target must be the HashSet made by the no-argument constructor. Returns true at the first
     * comment on the given page whose box, grown by 5 dp on every side, contains the point; an
     * empty set or no hit gives false.
     */
    public boolean hitsComment(int page, @NonNull PointF pt) {
        HashSet<ProxyComment> proxyComments = (HashSet<ProxyComment>) target;
        for(ProxyComment pc: proxyComments) {
            // Copying the box keeps inset from changing the stored comment rectangle.
            RectF area = new RectF(pc.box);
            // Grow the hit area by 5dp on every side
            float margin = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().getDisplayMetrics());
            area.inset(margin, margin);
            if(pc.id.pageIndex == page && area.contains(pt.x, pt.y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void goToPage(String text) {
        DefaultScrollHandle scrollHandle = (DefaultScrollHandle)this.target;
        if (!text.isEmpty()) {
            int pageNumber = 0;
            try {
                // A parse failure leaves pageNumber at 0, which the range check below rejects.
                // With 10 pages, "abc" and "11" are rejected, while "5" is accepted.
                pageNumber = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {
            }
            if (pageNumber < 1 || pageNumber > scrollHandle.pdfView.getPageCount()) {
                Context context = scrollHandle.context;
                String message = context.getString(StringIds.invalid_page_number);
                Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                t.show();
            } else {
                // The jump is posted 100 ms later through the handler rather than run at once.
                scrollHandle.handler.postDelayed(new PageJumpRunnable(this, pageNumber, 1), 100);
            }
        } else {
            Context context = scrollHandle.context;
            String message = context.getString(StringIds.invalid_page_number);
            Toast t = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            t.show();
        }
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
                                                  @NonNull final WindowInsetsCompat insets) {
        switch (kind) {
            case 10:
                BaseDialog dd = ((BaseDialog) target);
                // The old callback is removed before replacing it, so callbacks never holds a stale one
                // for this dialog.
                if (dd.edgeToEdgeCallback != null) {
                    dd.behavior.callbacks.remove(dd.edgeToEdgeCallback);
                }
                // A fresh callback is built from these insets on every pass, replacing the one
                // removed above.
                dd.edgeToEdgeCallback = new EdgeToEdgeCallback(dd.container, insets);
                dd.edgeToEdgeCallback.setWindow(dd.getWindow());
                if (!dd.behavior.callbacks.contains(dd.edgeToEdgeCallback)) {
                    dd.behavior.callbacks.add(dd.edgeToEdgeCallback);
                }
                // The insets go back unconsumed, so child views still receive them.
                return insets;
            default:
                ScrimInsetsFrameLayout layout = ((ScrimInsetsFrameLayout) target);
                if (layout.insets == null) {
                    // Allocated on first use and reused on later passes.
                    layout.insets = new Rect();
                }
                layout.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                layout.onInsetsChanged(insets);
                InsetsImpl impl = insets.impl;
                // Drawing is skipped when there are no system window insets or when insetForeground
                // is null.
                layout.setWillNotDraw(impl.getSystemWindowInsets().equals(EdgeInsets.NONE) || layout.insetForeground == null);
                layout.postInvalidateOnAnimation();
                // The insets returned to the caller have the system window insets consumed.
                return impl.consumeSystemWindowInsets();
        }
    }

    /**
     * The only constructor that sets both kind and target from arguments.
     */
    public MultiListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 11 starts with an empty comment set, which hitsComment reads and callers fill.
     */
    public MultiListener() {
        this.kind = 11;
        this.target = new HashSet<ProxyComment>();
    }

    /**
     * Kind 19 holds the root view group's overlay as target.
     */
    public MultiListener(ViewGroup root) {
        this.kind = 19;
        this.target = root.getOverlay();
    }

    /**
     * Kind 22 holds a mutable flag seeded with b.
     */
    public MultiListener(boolean b) {
        this.kind = 22;
        this.target = new AtomicBoolean(b);
    }
}
