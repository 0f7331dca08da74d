package collections;

import java.util.LinkedHashSet;

/** A small set of entries (AppCompat's set of active delegates). */
public class SmallSet extends LinkedHashSet {
}
