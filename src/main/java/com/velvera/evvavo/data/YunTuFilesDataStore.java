/*
 * Keeps an in-memory list of LocalFile entries that is stored as JSON in a DataStore preferences
 * store under "recent_files". The constructor blocks for the first stored value and decodes it.
 * save encodes the current list with the same Gson and hands it to an asynchronous update.
 * dispatchFiles pushes copies of the list to every RecentFilesFragment held by each registered
 * listener's view model, each on its fragment's UI thread.
 */
package com.velvera.evvavo.data;


import adapters.LocalFileAdapter;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.rxjava3.RxDataStore;

import app.files2.BookmarkObserver;

import com.velvera.evvavo.fragment.RecentFilesFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;



import home.SaveTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;



import tasks.ContextAction;





/**
 * 本地文件数据管理
 */
public final class YunTuFilesDataStore {
    public final Gson gson;
    public final RxDataStore<Preferences> context;
    public final ArrayList<BookmarkObserver> listeners = new ArrayList<>();
    /**
     * Starts as an empty ArrayList and stays that way when the stored string is null or empty;
     * otherwise the whole list is replaced by the decoded one.
     */
    public List<LocalFile> files;

    public void save() {
        final var json = gson.toJson(files);

        // the stored value is replaced asynchronously
        SaveTask saveTask = new SaveTask(4, json);
        context.updateDataAsync(saveTask);
    }

    public YunTuFilesDataStore(RxDataStore<Preferences> context) {
        this.files = new ArrayList<>();
        this.context = context;
        gson = new GsonBuilder()
                .registerTypeAdapter(LocalFile.class, new LocalFileAdapter())
                .create();

        // the stored preferences are read synchronously, waiting for the first value
        // A stream that ends with no value and no error surfaces as NoSuchElementException.
        Preferences prefs = context.data().blockingFirst();
        String stringValue = prefs.get(PreferencesKeys.stringKey("recent_files"));
        if (stringValue != null && !stringValue.isEmpty()) {
            // The anonymous TypeToken subclass captures the generic List<LocalFile> type, which a
            // class literal cannot express, so Gson builds each element through the registered
            // LocalFileAdapter.
            var type = new TypeToken<List<LocalFile>>() {
            }.getType();
            this.files = gson.fromJson(stringValue, type);
        }
    }

    /**
     *  dispatch file item List to listener
     */
    public void dispatchFiles() {
        for (var listener : listeners) {
            final var snapshot = new ArrayList<>(files);
            Iterator iterator = listener.viewModel.fileList.iterator();
            while (iterator.hasNext()) {
                RecentFilesFragment fragment = (RecentFilesFragment) iterator.next();
                // Each fragment receives its own list copy, so changes one fragment makes to the
                // list structure do not reach another fragment or this store.
                final var fileItemList = new ArrayList<>(snapshot);
                fragment.getActivity().runOnUiThread(new ContextAction(14, fragment, fileItemList));
            }
        }
    }

}
