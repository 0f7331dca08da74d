/*
 * Asks the DirectionSource about the first count characters of the text and uses defaultIsRtl when
 * it cannot decide.
 */
package app.popup;

import app.text.DirectionSource;

/** Decides whether a text is right to left: by its source when it has one, else by the default. */
public final class DirectionHeuristic {
    public final DirectionSource source;
    public final boolean defaultIsRtl;

    public DirectionHeuristic(DirectionSource source, boolean defaultIsRtl) {
        this.source = source;
        this.defaultIsRtl = defaultIsRtl;
    }

    public boolean isRtl(CharSequence text, int count) {
        if (source == null) {
            return defaultIsRtl;
        }
        // The source's answer maps 0 to right to left, 1 to left to right, and any other value to
        // the default.
        switch (source.checkRtl(text, 0, count)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl;
        }
    }
}
