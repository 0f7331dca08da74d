package app.settings;

/** Settings of a backend. */
public class Settings {
}
