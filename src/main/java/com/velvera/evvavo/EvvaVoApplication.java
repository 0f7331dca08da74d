package com.velvera.evvavo;

import support.BitUtil;

import util.FileUtils;

import loaders.IndexedTask;

import threads.WorkScheduler;

import threadpools.SchedulerRegistry;

import collections.FontLoader;

import coroutine.ContextSet;

import storage.StoreImpl;
import storage.StorageProvider;
import storage.StoreMigration;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.ui.dispatch.MultiListener;

import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.FilesDataStore;

import tasks.DelayedRunnable;

import checks.NullChecks;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tasking.SupervisorTask;
import tasking.TaskKey;

import dispatch.SchedulerDispatcher;

import scopes.ContextScope;

import prefs.StoreWrapper;

import shapes.DefaultConfig;

public class EvvaVoApplication extends Application {
    public static Context appContext;

    public FilesDataStore dataRepository;
    /**
     * Needs appContext, which onCreate assigns. Calling this earlier throws a
     * NullPointerException. getExternalFilesDir can also return null when shared storage is
     * unavailable.
     */
    public static String getPdfDirectory() {
        return BitUtil.appendAndBuild(new StringBuilder().append(appContext.getExternalFilesDir(null).toString()), File.separator, "pdfs");
    }


    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Refreshes on every configuration change as well as at startup.
        FileUtils.refresh(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        FileUtils.refresh(this);

        WorkScheduler ioDispatcher = SchedulerRegistry.io;
        NullChecks.checkValue(ioDispatcher, "io()");

        final ArrayList initialFiles = new ArrayList<>();


        final ContextSet baseLoader = FontLoader.combine(new SchedulerDispatcher(ioDispatcher), new SupervisorTask(null));
        // Adds a SupervisorTask only when the combined context has none under TaskKey.KEY.
        final ContextSet defaultedLoader = baseLoader.get(TaskKey.KEY) == null ? baseLoader.plus(new SupervisorTask(null)) : baseLoader;
        final ContextScope metadataDataStore = new ContextScope(defaultedLoader);

        IndexedTask fileLoader = new IndexedTask(3, this);

        StorageProvider serviceProvider = new StorageProvider(new IndexedTask(2, fileLoader));

        DefaultConfig customFilter = new DefaultConfig();
        List excludeFilters = FontLoader.listOf(new StoreMigration(initialFiles, null));

        StoreImpl viewModelFactory = new StoreImpl(serviceProvider, excludeFilters, customFilter, metadataDataStore );

        MultiListener appFactory = new MultiListener(23, viewModelFactory);

        MultiListener shutdownHandler = new MultiListener(23, appFactory);

        StoreWrapper fileCallback = new StoreWrapper(shutdownHandler, metadataDataStore);


        dataRepository = new FilesDataStore(
                fileCallback
        );

        // 移除路径不为空且不在本应用目录中的文件
        final String packageName = getPackageName();
        // Keeps entries whose path is empty or contains the package name. Every other entry is
        // removed from the repository's list.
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
        // The result of mkdirs is ignored. Creating external below would also create pdfs if it
        // were still missing.
        File pdfsDir = new File(rootDir, "pdfs");
        if (!pdfsDir.exists()) {
            pdfsDir.mkdirs();
        }

        // 确保 external 目录存在
        rootDir = getExternalFilesDir(null);
        pdfsDir = new File(rootDir, "pdfs");
        File externalDir = new File(pdfsDir, "external");
        if (!externalDir.exists()) {
            externalDir.mkdirs();
        }

        // 在后台线程中运行任务
        new Thread(new DelayedRunnable(1, this)).start();
    }
}
