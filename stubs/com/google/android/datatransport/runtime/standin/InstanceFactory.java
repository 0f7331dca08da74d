package com.google.android.datatransport.runtime.standin;

/**
 * Stands in for a library internal: the transport runtime's instance factory, a provider whose
 * get() gives the value it was made with.
 */
public class InstanceFactory {
    public final Object value;

    /**
     * Accepts null, unlike the library's create(), which rejects a null instance.
     */
    public InstanceFactory(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
