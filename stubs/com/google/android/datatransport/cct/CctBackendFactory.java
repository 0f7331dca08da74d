package com.google.android.datatransport.cct;

/**
 * Stands in for datatransport's CctBackendFactory (not a dependency of this build): the backend
 * factory class that the backend registry instantiates by name.
 */
public class CctBackendFactory {

    /**
     * The library's CctBackendFactory implements BackendFactory and creates a backend; this stub
     * creates nothing.
     */
    public CctBackendFactory() {
    }
}
