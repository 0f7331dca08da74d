/*
 * Handles the two callbacks from local file rows. A tap on a directory makes it the view model's
 * current directory, and a tap on a regular file hands it to HomeActivity to open in an external
 * app. The more button builds a bottom-sheet dialog of actions for that file. The dialog's menu
 * rows go through MenuItemAdapter to an ItemHelper holding the fragment, the dialog and the file,
 * so the chosen action is handled there.
 */
package com.velvera.evvavo.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LocalFileItemListener implements FileMoreListener, FileOpenListener {
    public final LocalFilesFragment fragment;

    public LocalFileItemListener( LocalFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreClick(LocalFile file) {
        Context context = fragment.requireContext();
        BaseDialog sheetDialog = new BaseDialog(context);
        // Inflated with no parent because the view becomes the dialog's content below.
        View view = fragment.getLayoutInflater().inflate(LayoutIds.bottom_sheet_setting, null);
        ImageView imageView = view.findViewById(ViewIds.iv_file_icon);
        // Only directories swap the icon; files keep whatever the layout sets.
        if (file.isDirectory()) {
            imageView.setImageResource(DrawableIds.folder_icon);
        }
        ((TextView) view.findViewById(ViewIds.tv_file_name)).setText(file.getName());
        ((TextView) view.findViewById(ViewIds.tv_modify_time)).setText(FileUtils.formatModifyTime(file));
        RecyclerView rvMenu = view.findViewById(ViewIds.rv_menu_items);
        rvMenu.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
        // Starts empty, so an entry that is neither a file nor a directory gets a sheet with no
        // menu rows.
        List<MenuItemData> menuItems = new ArrayList<>();
        if (file.isFile()) {
            menuItems = Arrays.asList(
                    new MenuItemData(StringIds.open, DrawableIds.open),
                    new MenuItemData(StringIds.rename, DrawableIds.rename),
                    new MenuItemData(StringIds.move, DrawableIds.move),
                    new MenuItemData(StringIds.share, DrawableIds.ic_share),
                    new MenuItemData(StringIds.delete, DrawableIds.delete)
            );
        } else if (file.isDirectory()) {
            // Directories get three actions, with no open or share entries.
            menuItems = Arrays.asList(
                    new MenuItemData(StringIds.rename, DrawableIds.rename),
                    new MenuItemData(StringIds.move, DrawableIds.move),
                    new MenuItemData(StringIds.delete, DrawableIds.delete)
            );
        }

        ItemHelper menuListener = new ItemHelper(fragment,sheetDialog, file, 16, false);
        MenuItemAdapter menuAdapter = new MenuItemAdapter(menuItems, menuListener);
        rvMenu.setAdapter(menuAdapter);
        // The content is set before show so the sheet appears already filled.
        sheetDialog.setContentView(view);
        sheetDialog.show();
    }

    @Override
    public void onItemClick(LocalFile file) {
        if (file.isDirectory()) {
            // Navigation goes only through the view model; the fragment's list is not touched
            // here.
            fragment.viewModel.setCurrentDirectory(file.getAbsolutePath());
            return;
        }
        // open file
        Context context = fragment.getContext();
        // A null context, as when the fragment is detached, or a non-AppCompat host makes the tap
        // do nothing. Only a HomeActivity host opens the file.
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
