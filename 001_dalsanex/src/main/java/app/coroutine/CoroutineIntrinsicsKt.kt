package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED as SUSPENDED_MARKER

/** Marker value returned by a suspending function that has suspended. */
public val COROUTINE_SUSPENDED: Any
    get() = SUSPENDED_MARKER
