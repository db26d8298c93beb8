package app.trace.config

/**
 * Settings of the main-thread tracer: a message slower than evilThresholdMs is an evil method;
 * traceDumpDurationMs is how much stack sampling a dump covers.
 */
class TraceConfig(
    private val evilThresholdMs: Long = 700L,
    private val evilTraceEnabled: Boolean = true,
    private val traceDumpDurationMs: Long = 3000L,
    private val debug: Boolean = false
) {
    fun getEvilThresholdMs(): Long = evilThresholdMs

    fun isEvilTraceEnabled(): Boolean = evilTraceEnabled

    fun getTraceDumpDurationMs(): Long = traceDumpDurationMs

    fun isDebug(): Boolean = debug
}
