package androidx.datastore.rxjava3;

// Stand-in for androidx.datastore:datastore-rxjava3 (not served by the registry): the RxJava 3 face of a
// DataStore, written on the real DataStore and kotlinx-coroutines-rx3. Only the members the app calls.

import androidx.datastore.core.DataStore;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.rx3.RxAwaitKt;
import kotlinx.coroutines.rx3.RxConvertKt;

public final class RxDataStore<T> {
    private final DataStore<T> delegate;
    private final CoroutineScope scope;

    private RxDataStore(DataStore<T> delegate, CoroutineScope scope) {
        this.delegate = delegate;
        this.scope = scope;
    }

    public static <T> RxDataStore<T> create(DataStore<T> delegate, CoroutineScope scope) {
        return new RxDataStore<>(delegate, scope);
    }

    /** The stored values: the current one first, then each one written later. */
    public Flowable<T> data() {
        return RxConvertKt.asFlowable(delegate.getData(), EmptyCoroutineContext.INSTANCE);
    }

    /**
     * Starts the update at once in the store's scope, whether or not anyone subscribes, queued behind
     * the updates asked for before it (the list is handed to the store on the caller's thread); the
     * Single gives the value written.
     */
    public Single<T> updateDataAsync(Function<T, Single<T>> transform) {
        Deferred<T> update = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED,
                (coroutineScope, continuation) -> delegate.updateData(
                        (current, inner) -> {
                            try {
                                return RxAwaitKt.await(transform.apply(current), inner);
                            } catch (Throwable e) {
                                // An exception thrown by transform.apply is wrapped in a
                                // RuntimeException here, while the library's updateDataAsync
                                // passes it on unchanged, so the returned Single then fails with
                                // the wrapper rather than the original error.
                                throw new RuntimeException(e);
                            }
                        }, continuation));
        return RxConvertKt.asSingle(update, EmptyCoroutineContext.INSTANCE);
    }
}
