/*
 * Serves three separate roles, and which one depends on the constructor used. The first drives a
 * TabLayout from a ViewPager2. The second manages a drawing activity's undo/redo menu and its
 * file-info bottom sheet. The third posts install results through an executor and flags compressed
 * assets. The untyped fields are cast differently per role, so each method only works on an
 * instance built by the matching constructor; any other pairing fails with ClassCastException. In
 * the tab and drawing roles, `menu` is never set by a constructor, so it must be assigned before
 * setupTabs or updateUndoRedoIcons runs.
 */
package app.files;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.evvavo.home.ActivityCallback;
import app.dialog.BaseDialog;
import app.files2.DrawableIds;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import adapter.MenuItemAdapter;
import app.popup.ActionDispatcher;
import utils.FileUtils;

import com.velvera.evvavo.activity.DrawingViewActivity;
import com.velvera.evvavo.data.MenuItemData;
import com.velvera.evvavo.fragment.HomeFileSelectListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

// File info controller
public final class FileInfoController {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Holds the TabLayout, the DrawingViewActivity or the Executor, depending on the constructor;
     * every method casts it back to the type it expects.
     */
    public final Object host;
    /**
     * Holds the ViewPager2 in the tab role and the InstallResultCallback in the install role;
     * CallbackRunnable and openAssetStream cast it.
     */
    public Object target;
    /**
     * Holds the asset name in the install role, and the cached bottom-sheet menu list in the
     * drawing role.
     */
    public Object menuItems;
    public Object menuItemIds;
    public Object listener;
    public Object menu;
    /**
     * Holds the HomeFileSelectListener in the tab role and the SDK-selected byte array in the
     * install role.
     */
    public Object keyBytes;
    public boolean initialized;
    public Object searchMenuItem;

    /**
     * Tab role: setupTabs later reads the pager position and takes label strings from the
     * listener's fragment.
     */
    public FileInfoController(TabLayout tabLayout, ViewPager2 viewPager, HomeFileSelectListener listener) {
        this.host = tabLayout;
        this.target = viewPager;
        this.keyBytes = listener;
    }

    /**
     * Drawing role: `menu` must be set to the activity's options Menu before updateUndoRedoIcons
     * is called.
     */
    public FileInfoController(DrawingViewActivity activity, ActivityCallback listener) {
        this.menuItemIds = new int[]{ViewIds.menu_item_undo, ViewIds.menu_item_redo, ViewIds.menu_item_commentVisiable, ViewIds.menu_item_moreOption};
        this.initialized = false;
        this.host = activity;
        this.listener = listener;
    }

    /**
     * The array is picked by SDK level, and several levels share one array. For example, SDK 29
     * gets forSdk28 and SDK 25 gets forSdk24. Levels below 24 match no case and leave keyBytes
     * null.
     */
    public FileInfoController(AssetManager assetManager, Executor executor, InstallResultCallback installResultCallback, String name, File files) {
        this.initialized = false;
        this.host = executor;
        this.target = installResultCallback;
        this.menuItems = name;
        this.menuItemIds = files;
        byte[] readBytes = null;
        switch (Build.VERSION.SDK_INT) {
            case 24:
            case 25:
                readBytes = KeyHolder.forSdk24;
                break;
            case 26:
                readBytes = KeyHolder.forSdk26;
                break;
            case 27:
                readBytes = KeyHolder.forSdk27;
                break;
            case 28:
            case 29:
            case 30:
                readBytes = KeyHolder.forSdk28;
                break;
            default:
                // Every level from S (31) upward shares forSdk31.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    readBytes = KeyHolder.forSdk31;
                    break;
                }
                break;
        }
        this.keyBytes = readBytes;
    }

    /**
     * Each button toggles both its enabled state and its icon, so a disabled item also shows the
     * *_disable drawable.
     */
    public final void updateUndoRedoIcons() {
        if (((DrawingViewActivity) this.host).viewBinding.commentView.getCommentBridge().canRedo()) {
            ((Menu) this.menu).findItem(ViewIds.menu_item_redo).setEnabled(true);
            ((Menu) this.menu).findItem(ViewIds.menu_item_redo).setIcon(DrawableIds.ic_redo);
        } else {
            ((Menu) this.menu).findItem(ViewIds.menu_item_redo).setEnabled(false);
            ((Menu) this.menu).findItem(ViewIds.menu_item_redo).setIcon(DrawableIds.ic_redo_disable);
        }
        if (((DrawingViewActivity) this.host).viewBinding.commentView.getCommentBridge().canUndo()) {
            ((Menu) this.menu).findItem(ViewIds.menu_item_undo).setEnabled(true);
            ((Menu) this.menu).findItem(ViewIds.menu_item_undo).setIcon(DrawableIds.ic_undo);
            // Returning here skips the disabling steps below, which only run when undo is
            // unavailable.
            return;
        }
        ((Menu) this.menu).findItem(ViewIds.menu_item_undo).setEnabled(false);
        ((Menu) this.menu).findItem(ViewIds.menu_item_undo).setIcon(DrawableIds.ic_undo_disable);
    }

    /**
     * Rebuilds the tabs from scratch, one per adapter item, with `menu` holding that adapter. If
     * the adapter is null, the tabs are only cleared.
     */
    public final void setupTabs() {
        TabLayout tabLayout = (TabLayout) this.host;
        tabLayout.removeAllTabs();
        Adapter adapter = (Adapter) this.menu;
        if (adapter != null) {
            int count = adapter.getItemCount();
            for (int i = 0; i < count; i++) {
                Tab tab = tabLayout.newTab();
                Fragment fragment = ((HomeFileSelectListener) this.keyBytes).homeFragment;
                // Only the first two tabs get labels; any tab from index 2 onward is left without
                // text.
                if (i == 0) {
                    tab.setText(fragment.getResources().getString(StringIds.recent_files));
                } else if (i == 1) {
                    tab.setText(fragment.getResources().getString(StringIds.local_files));
                }
                // Tabs are added unselected so that selection is driven only by the pager position
                // below.
                tabLayout.addTab(tab, false);
            }
            if (count > 0) {
                int tabCount = tabLayout.getTabCount() - 1;
                // The pager position is clamped to the last tab. For example, pager item 3 with 2
                // tabs selects index 1.
                int position = Math.min(((ViewPager2) this.target).getCurrentItem(), tabCount);
                // An already selected tab is not selected a second time.
                if (position != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(position), true);
                }
            }
        }
    }

    /**
     * The result is delivered on the executor's thread rather than the caller's.
     */
    public final void postCallback(int code, Serializable result) {
        ((Executor) this.host).execute(new CallbackRunnable(this, code, result));
    }

    /**
     * AssetManager.openFd cannot open compressed assets and throws FileNotFoundException in that
     * case. The callback is notified only when the message mentions compression, but null is
     * returned for every FileNotFoundException. Any other IOException propagates.
     */
    public final FileInputStream openAssetStream(AssetManager assetManager, String str) throws IOException {
        try {
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((InstallResultCallback) this.target).onDiagnosticCompressed();
                return null;
            }
            return null;
        }
    }

    /**
     * Builds and shows a bottom sheet with the file name, the modified time and size, and an
     * action list.
     */
    public final void showFileInfoSheet() {
        DrawingViewActivity drawingViewActivity = (DrawingViewActivity) this.host;
        BaseDialog baseDialog = new BaseDialog(drawingViewActivity);
        View view = drawingViewActivity.getLayoutInflater().inflate(LayoutIds.bottom_sheet_setting, null);
        ((TextView) view.findViewById(ViewIds.tv_file_name)).setText(FileUtils.getFileName(drawingViewActivity, drawingViewActivity.fileUri));
        TextView textView = (TextView) view.findViewById(ViewIds.tv_modify_time);
        Uri uri = drawingViewActivity.fileUri;
        StringBuilder builder = new StringBuilder();
        // -1 marks an unknown time and is shown as an empty string; it stays -1 for schemes other
        // than content and file.
        long lastModified = -1;
        if ("content".equals(uri.getScheme())) {
            ParcelFileDescriptor descriptor = null;
            try {
                try {
                    descriptor = drawingViewActivity.getContentResolver().openFileDescriptor(uri, "r");
                    if (descriptor != null) {
                        // fstat reports seconds and the formatter expects milliseconds, so 5 s
                        // becomes 5000.
                        lastModified = Os.fstat(descriptor.getFileDescriptor()).st_mtime * 1000;
                    }
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                            Log.e("a", "getLastModified: " + e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("a", "getLastModified: " + e.toString());
                    lastModified = -1;
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException closeError) {
                            Log.e("a", "getLastModified: " + closeError.toString());
                        }
                    }
                }
            } catch (Throwable th) {
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (IOException closeError) {
                        Log.e("a", "getLastModified: " + closeError.toString());
                    }
                }
                throw th;
            }
        } else if ("file".equals(uri.getScheme())) {
            lastModified = new File(uri.getPath()).lastModified();
        }
        // Three spaces separate the date from the size; when the time is unknown, the text starts
        // with the spaces.
        builder.append(lastModified == -1 ? "" : FileUtils.formatDate(lastModified)).append("   ");
        boolean isContent = "content".equals(uri.getScheme());
        long size = 0;
        if (isContent) {
            try {
                Cursor cursor = drawingViewActivity.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // `_size` is the OpenableColumns size column; if the provider lacks
                            // it, getColumnIndex returns -1 and size stays 0.
                            int columnIndex = cursor.getColumnIndex("_size");
                            if (columnIndex != -1) {
                                size = cursor.getLong(columnIndex);
                            }
                        }
                        cursor.close();
                    } catch (Throwable th) {
                        try {
                            cursor.close();
                        } catch (Throwable suppressed) {
                            th.addSuppressed(suppressed);
                        }
                        throw th;
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged, and size stays 0 so that the stream fallback
                // below runs.
                Log.e("UriUtils", "Error querying file size", e);
            }
            // The provider reported no size; fall back to the stream's available bytes
            if (size <= 0) {
                try {
                    InputStream stream = drawingViewActivity.getContentResolver().openInputStream(uri);
                    try {
                        // available() is the stream's estimate of readable bytes, so the displayed
                        // size may be lower than the true length.
                        size = stream.available();
                    } catch (Throwable th) {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Throwable suppressed) {
                                th.addSuppressed(suppressed);
                            }
                        }
                        throw th;
                    }
                    stream.close();
                } catch (IOException e) {
                    Log.e("UriUtils", "Error getting size from stream", e);
                }
            }
        } else if ("file".equals(uri.getScheme())) {
            // For file URIs, File.length() gives 0 when the file does not exist.
            size = new File(uri.getPath()).length();
        }
        textView.setText(builder.append(FileUtils.formatSize(size)).toString());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ViewIds.rv_menu_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(drawingViewActivity));
        // The menu list is built only once and reused on later calls to this method.
        if (((List) this.menuItems) == null) {
            this.menuItems = Arrays.asList(new MenuItemData(StringIds.screen_switch, DrawableIds.ic_screen_switch), new MenuItemData(StringIds.scan_settings, DrawableIds.ic_scan_setting), new MenuItemData(StringIds.bookmark, DrawableIds.ic_bookmark), new MenuItemData(StringIds.save_file, DrawableIds.ic_save_file), new MenuItemData(StringIds.save_as, DrawableIds.ic_save_as), new MenuItemData(StringIds.share, DrawableIds.ic_share));
        }
        List list = (List) this.menuItems;
        // Item clicks go to an ActionDispatcher that holds this controller and the dialog.
        recyclerView.setAdapter(new MenuItemAdapter(list, new ActionDispatcher(this, baseDialog, 18, false)));
        baseDialog.setContentView(view);
        baseDialog.show();
    }
}
