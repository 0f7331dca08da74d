package app.collection;

import java.util.HashMap;

/** A small map. */
public class SmallArrayMap extends HashMap {
}
