/*
 * Holds the context and the settings a backend is built from, both fixed at construction.
 */
package app.settings;

import android.content.Context;

/** A backend made from a context and its settings. */
public class ProviderImpl {
    public final Context context;
    public final Settings settings;

    public ProviderImpl(Context context, Settings settings) {
        this.context = context;
        this.settings = settings;
    }
}
