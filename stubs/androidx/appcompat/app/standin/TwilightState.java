package androidx.appcompat.app.standin;

/**
 * Stands in for a library internal: AppCompat's TwilightManager state (whether it is night, and
 * until when that holds).
 */
public class TwilightState {
    public boolean isNight;
    public long nextUpdate;
}
