package androidx.datastore.preferences.rxjava3;

// Stand-in for androidx.datastore:datastore-preferences-rxjava3 (not served by the registry): builds a
// Preferences DataStore in <filesDir>/datastore/<name>.preferences_pb on the real datastore-preferences,
// run on RxJava's io scheduler under a SupervisorJob, and wraps it in the RxDataStore stand-in; one store per
// file in a process, as DataStore requires.

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava3.RxDataStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.rx3.RxSchedulerKt;

public final class RxPreferenceDataStoreBuilder {
    /** The stores built in this process, by file: DataStore allows one active store per file. */
    private static final HashMap<String, RxDataStore<Preferences>> STORES = new HashMap<>();

    private final Context context;
    private final String name;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Builds the store of this name, or gives back the one already built on the same file. */
    public RxDataStore<Preferences> build() {
        // The library's build() makes a new store on every call; this one shares stores by
        // absolute path.
        File file = new File(context.getFilesDir(), "datastore/" + name + ".preferences_pb");
        synchronized (STORES) {
            RxDataStore<Preferences> built = STORES.get(file.getAbsolutePath());
            if (built != null) {
                return built;
            }
            RxDataStore<Preferences> store = create(file);
            STORES.put(file.getAbsolutePath(), store);
            return store;
        }
    }

    private static RxDataStore<Preferences> create(File file) {
        CoroutineDispatcher io = RxSchedulerKt.asCoroutineDispatcher(Schedulers.io());
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(io.plus(SupervisorKt.SupervisorJob(null)));
        // No corruption handler or migrations, which the library's builder can set.
        DataStore<Preferences> store = PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(), scope,
                () -> file);
        return RxDataStore.create(store, scope);
    }
}
