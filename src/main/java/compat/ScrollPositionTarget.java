package compat;

/** Names the arguments an accessibility action takes; only the class is passed. */
public final class ScrollPositionTarget {
}
