package app.textwatch;

import app.flow.FlowEmitter;

/** The upstream flow of an operator. */
public interface FlowSource extends FlowEmitter {
}
