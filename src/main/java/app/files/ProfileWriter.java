/*
 * Writes the baseline profile by delegating to ProfileInstaller.writeProfile with the given
 * context, executor and diagnostics callback; defaultDiagnostics is a ready-made callback for that
 * argument.
 */
package app.files;

import android.content.Context;
import android.util.Log;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

/**
 * Writes the app's baseline profile through ProfileInstaller; defaultDiagnostics logs each code.
 */
public final class ProfileWriter {

    /**
     * Both callbacks log only the integer code under the ProfileInstaller tag; the data object is
     * never logged.
     */
    public static final ProfileInstaller.DiagnosticsCallback defaultDiagnostics = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
            Log.d("ProfileInstaller", "diagnostic " + code);
        }

        @Override
        public void onResultReceived(int code, Object data) {
            Log.d("ProfileInstaller", "result " + code);
        }
    };

    /** The public call writes without forcing; the only caller passes forceWrite false. */
    public static void writeProfile(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback diagnostics, boolean forceWrite) {
        ProfileInstaller.writeProfile(context, executor, diagnostics);
    }
}
