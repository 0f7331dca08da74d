package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Play services (not a dependency): telemetry of API calls, written into a parcel. */
public class TelemetryData implements Parcelable {
    public final int apiVersion;

    public TelemetryData(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a bare int; the library's class writes a SafeParcel header and its method
        // invocation list.
        dest.writeInt(apiVersion);
    }
}
