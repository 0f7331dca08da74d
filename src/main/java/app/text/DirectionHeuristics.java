package app.text;

import app.popup.DirectionHeuristic;

/** No instances.  This is a holder class for the implementations of {@link DirectionHeuristic}. */
public abstract class DirectionHeuristics {

    /** LTR heuristic without a direction source. */
    public static final DirectionHeuristic LTR =
            new DirectionHeuristic(null, false);

    /** RTL heuristic without a direction source. */
    public static final DirectionHeuristic RTL =
            new DirectionHeuristic(null, true);

    /** Heuristic using {@link DirectionSource#DEFAULT}, with LTR as the default direction. */
    public static final DirectionHeuristic FIRSTSTRONG_LTR =
            new DirectionHeuristic(DirectionSource.DEFAULT, false);

    /** Heuristic using {@link DirectionSource#DEFAULT}, with RTL as the default direction. */
    public static final DirectionHeuristic FIRSTSTRONG_RTL =
            new DirectionHeuristic(DirectionSource.DEFAULT, true);

}
