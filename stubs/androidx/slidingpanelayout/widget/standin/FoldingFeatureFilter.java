package androidx.slidingpanelayout.widget.standin;

/**
 * Stands in for a library internal: the folding-feature filter; apply(value) gives what passes
 * on downstream.
 */
public class FoldingFeatureFilter {

    public Object apply(Object value) {
        return value;
    }
}
