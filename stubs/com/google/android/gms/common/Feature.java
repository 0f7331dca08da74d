package com.google.android.gms.common;

/** Play services (not a dependency): an API feature and its version. */
public class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
