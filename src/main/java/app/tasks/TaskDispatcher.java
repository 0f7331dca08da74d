/*
 * Serves two roles, depending on the constructor. As a task's dispatcher, it drains queued
 * completion registrations onto their executors. As a telemetry call, it sends the data wrapped in
 * its request over a connected client and then completes the given task. The untyped queue and
 * lock fields hold different objects in each role, so each method's casts assume the matching
 * constructor was used.
 */
package app.tasks;

import api.ApiClient;
import app.files.TaggedWrapper;
import app.popup.Preconditions;
import binder.BaseProxy;
import binder.Codec;
import handler.CallbackHandler;
import request.TelemetryRequest;
import runner.TaggedRunnable;
import service.ServiceMessenger;
import task.Task;
import telemetry.TelemetryClient;
import telemetry.TelemetryServiceProxy;

import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayDeque;
import java.util.ArrayList;

public final class TaskDispatcher {
    public final Object lock;
    /**
     * Holds an ArrayDeque of CompletionRegistration for draining, an ArrayList from the
     * two-argument constructor, or a TelemetryRequest for sending.
     */
    public Object queue;
    // guarded by `lock`; set while queued registrations are being dispatched.
    public boolean draining;

    public TaskDispatcher() {
        lock = new Object();
    }

    public TaskDispatcher(CallbackHandler handler, ServiceMessenger serviceMessenger) {
        lock = new Object();
        queue = new ArrayList<>();
    }

    public void sendTelemetry(ApiClient client, TaskCompletionSource completionSource) {
        try {
            TaggedWrapper wrapper = (TaggedWrapper) ((TelemetryRequest) this.queue).wrapper;
            wrapper.getClass();
            BaseGmsClient gmsClient = (TelemetryClient) client;
            IInterface service;
            synchronized (gmsClient.lock) {
                // State and service are read under the client's lock, so they are checked
                // together. A connect state of 5 is reported as a dead remote object.
                if (gmsClient.connectState == 5) {
                    throw new DeadObjectException();
                }
                if (!gmsClient.isConnected()) {
                    throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                }
                service = gmsClient.service;
                Preconditions.checkNotNull(service, "Client is connected but service is null");
            }
            BaseProxy proxy = (TelemetryServiceProxy) service;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            Parcelable telemetryData = (TelemetryData) wrapper.target;
            int codecFlags = Codec.flags;
            // a leading flag tells whether the telemetry data follows
            if (telemetryData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                telemetryData.writeToParcel(parcel, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is used. The parcel is
                // recycled even if transact throws.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task must not already be complete. It is marked complete with a null result
            // under its own lock, and listeners are drained only after that lock is released.
            Task task = completionSource.task;
            synchronized (task.lock) {
                task.checkNotComplete();
                task.complete = true;
                task.result = null;
            }
            task.dispatcher.drain(task);
        } catch (Throwable runtimeException) {
            throw rethrow(runtimeException);
        }
    }

    public void drain(Task task) {
        synchronized (lock) {
            // Only one thread drains at a time. A second call made while draining returns at once,
            // and the running loop picks up anything queued meanwhile.
            if ((ArrayDeque<?>) queue == null || draining) {
                return;
            }
            draining = true;
        }

        while (true) {
            CompletionRegistration item;
            synchronized (lock) {
                item = (CompletionRegistration) ((ArrayDeque<?>) queue).poll();
                if (item == null) {
                    draining = false;
                    return;
                }
            }
            synchronized (item.lock) {
            }
            item.executor.execute(new TaggedRunnable(item, task, 5, false));
        }
    }

    /**
     * Telemetry role: the features array doubles as the lock, and draining is set only when
     * features exist and the flag is true.
     */
    public TaskDispatcher(TelemetryRequest request, Feature[] features, boolean flag) {
        queue = request;
        lock = features;
        draining = features != null && flag;
    }

    /**
     * Erasure makes this cast unchecked, so any Throwable, checked or not, propagates unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable clientApiException) throws T {
        throw (T) clientApiException;
    }
}
