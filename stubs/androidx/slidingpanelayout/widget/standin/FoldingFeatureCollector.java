package androidx.slidingpanelayout.widget.standin;

import app.coroutines.ResumeHandle;
import app.flow.ValueCollector;

/**
 * Stands in for a library internal: a flow operator's collector; each value goes through the
 * FoldingFeatureFilter to the downstream collector.
 */
public class FoldingFeatureCollector implements ValueCollector {
    public final ValueCollector downstream;
    public final FoldingFeatureFilter filter;

    public FoldingFeatureCollector(ValueCollector downstream, FoldingFeatureFilter filter) {
        this.downstream = downstream;
        this.filter = filter;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        return downstream.emit(filter.apply(value), continuation);
    }
}
