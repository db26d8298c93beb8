package app.trace.listener

/**
 * Gets every main-thread message dispatch (times from System.nanoTime) and scene changes.
 */
interface TraceEventListener {
    fun onSceneChanged(state: String)

    fun onSlowEvent(scene: String, startNs: Long, endNs: Long)
}
