/*
 * Holds a component's saved-state providers in insertion order with a lock, the restored Bundle,
 * and flags for attached, restored and whether saving is allowed, which starts true. attach only
 * checks the lifecycle state and sets attached.
 */
package app.savedstate;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/** The saved-state registry of a component: its providers, and the state restored for them. */
public class SavedStateRegistryImpl {
    public final Object lock = new Object();
    public final Map providers = new LinkedHashMap();
    public final androidx.lifecycle.LifecycleOwner owner;
    public boolean attached;
    public boolean restored;
    public boolean allowSave = true;
    public Bundle restoredState;

    public SavedStateRegistryImpl(androidx.lifecycle.LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Attaches to the owner's lifecycle; allowed only while it is INITIALIZED. */
    public void attach() {
        // Any later state, such as CREATED, throws IllegalStateException and leaves attached
        // false.
        if (owner.getLifecycle().getCurrentState() != androidx.lifecycle.Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        attached = true;
    }
}
