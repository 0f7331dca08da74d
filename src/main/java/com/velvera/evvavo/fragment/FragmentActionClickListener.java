/*
 * One click listener shared by several fragments, where the action picks both the behaviour and
 * the fragment type it casts to. Action 0 expects AboutFragment and opens the official link.
 * Action 1 expects HomeFragment and shows the home overflow menu. Action 2 expects
 * LocalFilesFragment and moves the file browser up one directory. Any other value expects
 * PrivacyFragment and shows the privacy withdrawal dialog. A mismatched pairing throws
 * ClassCastException at click time.
 */
package com.velvera.evvavo.fragment;

import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import app.files2.MenuIds;
import app.files2.StringIds;
import app.dialog.MessageDialog;
import app.ui.dispatch.MultiListener;
import util.FileUtils;

import com.velvera.evvavo.EvvaVoApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class FragmentActionClickListener implements View.OnClickListener {
    final public Fragment fragment;
    final public int action;

    public FragmentActionClickListener(int action, Fragment fragment) {
        super();
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                var btn = (AboutFragment) fragment;
                var text = btn.getString(StringIds.official_link);
                FileUtils.openUrl(btn.getContext(), text);
                break;
            case 1:
                var homeFragment = (HomeFragment) fragment;
                PopupMenu popupMenu = new PopupMenu(homeFragment.getContext(), view);
                popupMenu.getMenuInflater().inflate(MenuIds.home_view_more_menu, popupMenu.getMenu());

                // force the popup menu to show item icons
                try {
                    // Reaches the private mPopup field and its setForceShowIcon method by
                    // reflection; any failure is caught and printed, and the menu still shows,
                    // just without forced icons.
                    Field field = popupMenu.getClass().getDeclaredField("mPopup");
                    field.setAccessible(true);
                    Object popup = field.get(popupMenu);
                    Method method = popup.getClass().getDeclaredMethod("setForceShowIcon", boolean.class);
                    method.setAccessible(true);
                    method.invoke(popup, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupMenu.setOnMenuItemClickListener(new HomeMoreMenuListener(homeFragment));

                popupMenu.show();
                break;
            case 2:
                var localFilesFragment = (LocalFilesFragment) fragment;

                final var f = new File(localFilesFragment.viewModel.getCurrentPath());
                final var parent = f.getParentFile();
                // Moves up only while the parent path starts with the PDF directory. Example with
                // that directory at /a/pdf: current /a/pdf/x has parent /a/pdf, which passes;
                // current /a/pdf has parent /a, which fails and changes nothing.
                if (parent != null && parent.getAbsolutePath().startsWith(EvvaVoApplication.getPdfDirectory())) {
                    localFilesFragment.viewModel.setCurrentDirectory(parent.getAbsolutePath());
                }
                break;
            default:
                // The app name is supplied three times to fill the placeholders in
                // revoke_privacy_info.
                String[] messageFormatsArgs = {fragment.getString(StringIds.app_name), fragment.getString(StringIds.app_name), fragment.getString(StringIds.app_name)};
                var formatText = fragment.getString(StringIds.revoke_privacy_info);
                var message = String.format(formatText, messageFormatsArgs);

                // 显示撤回Dialog
                MessageDialog dialog = new MessageDialog();
                dialog.title = fragment.requireContext().getString(StringIds.withdrawal_privacy_policy);
                dialog.messageText = message;
                final var listener = new MultiListener(14, (PrivacyFragment) fragment);
                dialog.positiveText = fragment.requireContext().getString(StringIds.unrevoke);
                dialog.positiveAction = null;
                dialog.negativeText = fragment.requireContext().getString(StringIds.revoke_and_exit);
                // Only the revoke-and-exit button gets a listener; the keep-consent button has no
                // action set.
                dialog.negativeAction = listener;
                dialog.show(fragment.requireActivity().getSupportFragmentManager(), "withdraw_privacy");
                break;
        }
    }
}
