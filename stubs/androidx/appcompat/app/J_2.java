package androidx.appcompat.app;

/**
 * Stands in for a library internal: AppCompat's TwilightManager state under its shrunk name
 * (whether it is night, and until when that holds).
 */
public class J_2 {
    public boolean isNight;
    public long nextUpdate;
}
