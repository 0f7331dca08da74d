/*
 * Handles the callbacks from recent-file rows. A tap always hands the file to HomeActivity to open
 * in an external app; there is no directory branch. The more button opens a bottom-sheet dialog of
 * six fixed actions, including removing the entry from the recent list. Menu choices go through
 * MenuItemAdapter to an ItemHelper built with the fragment, the dialog, the file and mode 17.
 */
package com.velvera.evvavo.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.FileOpenListener;
import adapter.MenuItemAdapter;
import adapter.FileMoreListener;
import app.dialog.BaseDialog;
import app.files2.DrawableIds;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.ViewIds;
import app.popup.ItemHelper;
import util.FileUtils;

import com.velvera.evvavo.activity.HomeActivity;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.MenuItemData;

import java.util.Arrays;
import java.util.List;

public final class RecentFileItemListener implements FileMoreListener, FileOpenListener {
    public final RecentFilesFragment fragment;

    public RecentFileItemListener( RecentFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick(LocalFile file) {
        Context context = fragment.requireContext();
        BaseDialog sheetDialog = new BaseDialog(context);
        // The file icon is left as the layout sets it, unlike the local-file sheet, which swaps in
        // a folder icon.
        View view = fragment.getLayoutInflater().inflate(LayoutIds.bottom_sheet_setting, null);
        ((TextView) view.findViewById(ViewIds.tv_file_name)).setText(file.getName());
        ((TextView) view.findViewById(ViewIds.tv_modify_time)).setText(FileUtils.formatModifyTime(file));
        RecyclerView rvMenu = view.findViewById(ViewIds.rv_menu_items);
        rvMenu.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        // The same list is used for every entry, whether it is a file or a directory.
        List<MenuItemData> menuItems = Arrays.asList(
                new MenuItemData(StringIds.open, DrawableIds.open),
                new MenuItemData(StringIds.rename, DrawableIds.rename),
                new MenuItemData(StringIds.move, DrawableIds.move),
                new MenuItemData(StringIds.share, DrawableIds.ic_share),
                new MenuItemData(StringIds.remove, DrawableIds.remove_from_recent),
                new MenuItemData(StringIds.delete, DrawableIds.delete)
        );

        ItemHelper menuListener = new ItemHelper(fragment,sheetDialog, file, 17, false);
        MenuItemAdapter menuAdapter = new MenuItemAdapter(menuItems, menuListener);
        rvMenu.setAdapter(menuAdapter);
        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    @Override
    public void onItemClick(LocalFile file) {
        Context context = fragment.getContext();
        // Nothing happens when the fragment is detached or its host is not a HomeActivity.
        if (context == null || !(context instanceof AppCompatActivity)){
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        if (activity instanceof HomeActivity){
            HomeActivity homeActivity = (HomeActivity) activity;
            homeActivity.openFileWithExternalApp(file);
        }
    }
}
