package app.ime;

import android.view.WindowInsets;

import viewsupport.InsetsSnapshot;

/** Window insets with the system window sides: a() bottom, b() left, c() right, d() top. */
public class WindowInsetsCompat extends WindowInsetsData implements InsetsSnapshot {
    public final InsetsImpl a;

    public WindowInsetsCompat(WindowInsets insets) {
        super(insets);
        this.a = impl;
    }

    public int a() {
        return impl.platform.getSystemWindowInsetBottom();
    }

    public int b() {
        return impl.platform.getSystemWindowInsetLeft();
    }

    public int c() {
        return impl.platform.getSystemWindowInsetRight();
    }

    public int d() {
        return impl.platform.getSystemWindowInsetTop();
    }

    @Override
    public int getTopInset() {
        return d();
    }
}
