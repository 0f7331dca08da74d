/*
 * Non-instantiable holder exposing Kotlin's Unit singleton so that Java code can return it.
 */
package app.basics;

import kotlin.Unit;

/** The value of a call that returns nothing. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
