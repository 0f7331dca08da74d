package androidx.slidingpanelayout.widget;

import app.coroutines.ResumeHandle;
import app.flow.ValueCollector;

/**
 * Stands in for a library internal: a flow operator's collector under its shrunk name; each
 * value goes through the d_2 filter to the downstream collector.
 */
public class b_2 implements ValueCollector {
    public final ValueCollector a;
    public final d_2 b;

    public b_2(ValueCollector a, d_2 b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        return a.emit(b.a(value), continuation);
    }
}
