package androidx.appcompat.app;

import android.content.Context;

/**
 * Stands in for a library internal: AppCompatDelegateImpl under its shrunk name; l its context.
 */
public class x_2 extends k_2 {
    public Context l;
}
