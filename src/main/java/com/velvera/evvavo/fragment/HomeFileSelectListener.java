/*
 * Routes a click on a home search result to the home activity.
 */
package com.velvera.evvavo.fragment;

import adapters.FileClickListener;
import com.velvera.evvavo.data.LocalFile;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.velvera.evvavo.activity.HomeActivity;

/**
 * This does nothing unless homeFragment.getContext() is a HomeActivity. In that case the clicked file is
 * passed to openFileWithExternalApp.
 */
public final class HomeFileSelectListener implements FileClickListener {
    public final HomeFragment homeFragment;
    public HomeFileSelectListener(HomeFragment fragment){
        this.homeFragment = fragment;
    }
    @Override
    public void onFileClick(LocalFile file) {
        // getContext is null while the fragment is detached, in which case the click is ignored.
        Context context = homeFragment.getContext();
        if (context != null && context instanceof AppCompatActivity){
            AppCompatActivity activity = (AppCompatActivity) context;
            if (activity instanceof HomeActivity){
                ((HomeActivity)activity).openFileWithExternalApp(file);
            }
        }
    }
}
