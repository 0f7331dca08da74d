/*
 * Produces the next preferences of a DataStore update from the current ones.
 */
package home;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * The update that YunTuFilesDataStore.save hands to the store: kind 4 puts the JSON list of recent
 * files under "recent_files".
 */
public final class SaveTask implements Function<Preferences, Single<Preferences>> {
    public final int kind;
    public final String json;

    public SaveTask(int kind, String json) {
        this.kind = kind;
        this.json = json;
    }

    @Override
    public Single<Preferences> apply(Preferences preferences) {
        // Works on a mutable copy, so the preferences passed in stay unchanged. Any earlier
        // "recent_files" value is replaced and other keys are kept.
        MutablePreferences mutable = preferences.toMutablePreferences();
        mutable.set(PreferencesKeys.stringKey("recent_files"), json);
        // The result is wrapped in an already-completed Single, so the update does no asynchronous
        // work.
        return Single.just(mutable);
    }
}
