package androidx.datastore.preferences.rxjava3;

// Stand-in for androidx.datastore:datastore-preferences-rxjava3 (not served by the registry): builds a
// Preferences DataStore in <filesDir>/datastore/<name>.preferences_pb on the real datastore-preferences,
// run on RxJava's io scheduler under a SupervisorJob, and wraps it in the RxDataStore stand-in.

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava3.RxDataStore;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.rx3.RxSchedulerKt;

public final class RxPreferenceDataStoreBuilder {
    private final Context context;
    private final String name;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** One store per name in a process: DataStore refuses two active stores on one file. */
    public RxDataStore<Preferences> build() {
        CoroutineDispatcher io = RxSchedulerKt.asCoroutineDispatcher(Schedulers.io());
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(io.plus(SupervisorKt.SupervisorJob(null)));
        DataStore<Preferences> store = PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(), scope,
                () -> new File(context.getFilesDir(), "datastore/" + name + ".preferences_pb"));
        return RxDataStore.create(store, scope);
    }
}
