package com.velvera.evvavo.data;

import a0.i_2;

import adapters.LocalFileAdapter;

import app.files2.BookmarkObserver;

import com.velvera.evvavo.fragment.RecentFilesFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import common.ActionHelper;

import d0.d_2;

import home.SaveTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import m2.h;

import r3.C_2;
import r3.f0_2;
import r3.i0_2;
import r3.s_2;
import r3.v_2;
import r3.y_2;

import tasks.ContextAction;

import u3.e_2;

import util.FileUtils;

import X2.w_2;

import y3.f_2;

/**
 * 本地文件数据管理
 */
public final class YunTuFilesDataStore {
    public final Gson gson;
    public final f0.c_2 context;
    public final ArrayList<BookmarkObserver> listeners = new ArrayList<>();
    public List<LocalFile> files;

    /**
     * Serialises the whole current list on every call, not just the changed entries.
     */
    public void save() {
        final var json = gson.toJson(files);

        // the stored value is replaced asynchronously
        SaveTask saveTask = new SaveTask(4, json);
        f0.c_2 dataStore = this.context;
        f0_2 job = new f0_2(null);
        f0.b_2 updateBlock = new f0.b_2(dataStore, saveTask, null);
        w3.e_2 scope = dataStore.c;
        Z2.i_2 coroutineContext = v_2.j(scope, job);
        y_2 coroutine = new y_2(coroutineContext, true, true, 0);
        coroutine.V(1, coroutine, updateBlock);
        s_2 jobKey = s_2.c;
        Z2.i_2 singleContext = scope.b.j(jobKey);
        new z3.a_2(coroutine, null);
        // This check runs after the update was already launched, so throwing here does not undo
        // the save.
        if (singleContext.f(jobKey) != null) {
            String message = "Single context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had "
                    + singleContext;
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Construction blocks the calling thread until the first stored value arrives or the read
     * fails.
     */
    public YunTuFilesDataStore(f0.c_2 context) {
        this.files = new ArrayList<>();
        this.context = context;
        // Registered before any load or save, so fromJson here and toJson in save use the same
        // LocalFile format.
        gson = new GsonBuilder()
                .registerTypeAdapter(LocalFile.class, new LocalFileAdapter())
                .create();

        // the stored preferences are read synchronously, waiting for the first value
        e_2 dataFlow = ((i_2) context.b.c).j();
        w3.e_2 scope = context.c;
        int flowInit = f_2.a;
        i0_2 dispatcher = C_2.b;
        Z2.i_2 coroutineContext = w_2.U(dispatcher, scope.b);
        h publisher = new h(dataFlow, coroutineContext, 9, false);
        int bufferSize = J2.a_2.a;
        O2.a_2 flowable = new O2.a_2(publisher);
        Q2.a_2 subscriber = new Q2.a_2(1);
        try {
            h source = flowable.b;
            subscriber.b(new y3.e_2((e_2) source.c, subscriber, (Z2.i_2) source.d));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            ActionHelper.rethrowIfFatal(e);
            FileUtils.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        // A count of zero means a value or error already arrived, so no wait is needed.
        if (subscriber.getCount() != 0L) {
            try {
                subscriber.await();
            } catch (InterruptedException e) {
                a4.a_2 upstream = subscriber.c;
                subscriber.c = R2.a_2.CANCELLED;
                if (upstream != null) {
                    upstream.cancel();
                }
                throw S2.b_2.b(e);
            }
        }
        Throwable error = subscriber.b;
        if (error != null) {
            throw S2.b_2.b(error);
        }
        Object first = subscriber.a;
        // A stream that ends with no value and no error surfaces as NoSuchElementException.
        if (first == null) {
            throw new NoSuchElementException();
        }
        d0.b_2 sharedPreference = (d0.b_2) first;

        d_2 key = new d_2("recent_files");
        Object value = sharedPreference.a.get(key);
        // A byte array is copied rather than shared, but the String cast below still throws
        // ClassCastException for it.
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            value = Arrays.copyOf(bytes, bytes.length);
        }
        var stringValue = (String) value;
        // A missing or empty value keeps the empty list set above. Text that isn't a JSON list
        // makes Gson throw.
        if (stringValue != null && !stringValue.isEmpty()) {
            var type = new TypeToken<List<LocalFile>>() {
            }.getType();
            this.files = gson.fromJson(stringValue, type);
        }
    }

    /**
     *  dispatch file item List to listener
     */
    public void dispatchFiles() {
        // Each fragment gets its own copy, so UI code can change its list without touching files.
        // Every entry in host.fragments must be a RecentFilesFragment, or the cast throws.
        for (var listener : listeners) {
            final var snapshot = new ArrayList<>(files);
            Iterator iterator = listener.host.fragments.iterator();
            while (iterator.hasNext()) {
                RecentFilesFragment fragment = (RecentFilesFragment) iterator.next();
                final var fileItemList = new ArrayList<>(snapshot);
                fragment.e().runOnUiThread(new ContextAction(14, fragment, fileItemList));
            }
        }
    }

}
