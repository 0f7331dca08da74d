/*
 * Re-exports Kotlin's COROUTINE_SUSPENDED marker so Java code can compare a suspending call's
 * return value against it by identity.
 */
package app.intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** The marker a suspending call returns when it has suspended. */
public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;

    private SuspendState() {
    }
}
