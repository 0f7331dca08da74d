/*
 * One shared Marker constant labelled "NULL", created once.
 */
package markers;

import symbols.Marker;

public final class NullMarkers {
    public static final Marker NULL_VALUE = new Marker("NULL");
}
