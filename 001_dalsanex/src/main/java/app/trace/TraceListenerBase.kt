package app.trace

import com.lordaren.ixvato.lib.base.lifecycle.ProcessUILifecycleOwner

/**
 * Base of the tracers: start() marks the tracer started, isForeground() asks the process state.
 */
open class TraceListenerBase {

    @Volatile
    var started: Boolean = false
        private set

    open fun start() {
        started = true
    }

    fun isForeground(): Boolean = ProcessUILifecycleOwner.isForeground()
}
