package ixvato.lifecycle

/**
 * Told when the process moves between foreground and background.
 */
interface ForegroundListener {
    fun onForegroundChanged(isForeground: Boolean)
}
