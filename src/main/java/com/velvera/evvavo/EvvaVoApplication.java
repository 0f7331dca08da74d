/*
 * Sets up the app's process-wide state at start: it refreshes FileUtils, opens the
 * "files_data_store" preferences store and drops stored files whose path is neither empty nor
 * inside this app's package directory. It then publishes the application context in a static field
 * and creates the pdfs and pdfs/external folders under external files storage. Last, it starts a
 * background thread. getPdfDirectory reads the static context, so it only works once onCreate has
 * run.
 */
package com.velvera.evvavo;

import support.BitUtil;

import util.FileUtils;







import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder;

import app.ui.dispatch.MultiListener;

import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.YunTuFilesDataStore;

import tasks.DelayedRunnable;


import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;






public class EvvaVoApplication extends Application {
    public static Context appContext;
    public static final String DATA_STORE_NAME = "files_data_store";

    public YunTuFilesDataStore dataRepository;
    /**
     * Builds "<external files dir>/pdfs" from appContext; before onCreate assigns appContext this
     * throws a NullPointerException.
     */
    public static String getPdfDirectory() {
        return BitUtil.appendAndBuild(new StringBuilder().append(appContext.getExternalFilesDir(null).toString()), File.separator, "pdfs");
    }


    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Refreshes again on every configuration change, the same call onCreate makes at start.
        FileUtils.refresh(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        FileUtils.refresh(this);

        dataRepository = new YunTuFilesDataStore(new RxPreferenceDataStoreBuilder(this, DATA_STORE_NAME).build());

        // 移除路径不为空且不在本应用目录中的文件
        final String packageName = getPackageName();
        // The iterator works on dataRepository.files directly, so iterator.remove changes the
        // repository's list in place. A path containing the package name, or an empty path, is
        // kept and the loop skips ahead.
        Iterator iterator = dataRepository.files.iterator();

        while (iterator.hasNext()) {
            LocalFile document = (LocalFile) iterator.next();
            String path = document.getPath();

            if (path.isEmpty() || path.contains(packageName)) {
                continue;
            }
            iterator.remove();
        }

        // 初始化 ApplicationContext
        appContext = getApplicationContext();

        // 确保 pdfs 目录存在
        File rootDir = getExternalFilesDir(null);
        File pdfsDir = new File(rootDir, "pdfs");
        if (!pdfsDir.exists()) {
            pdfsDir.mkdirs();
        }

        // 确保 external 目录存在
        rootDir = getExternalFilesDir(null);
        pdfsDir = new File(rootDir, "pdfs");
        // mkdirs creates any missing parent folders, so this also covers pdfs if the first mkdirs
        // failed.
        File externalDir = new File(pdfsDir, "external");
        if (!externalDir.exists()) {
            externalDir.mkdirs();
        }

        // 在后台线程中运行任务
        new Thread(new DelayedRunnable(1, this)).start();
    }
}
