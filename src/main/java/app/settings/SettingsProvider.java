/*
 * get returns the settings typed only as Object.
 */
package app.settings;

/** Provides the settings. */
public interface SettingsProvider {

    Object get();
}
