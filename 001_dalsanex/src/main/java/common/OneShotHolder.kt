package common

/** Holds a value for LiveData that is to be handled once: take() gives it the first time, then null. */
class OneShotHolder<T>(private val content: T) {
    private var taken = false

    fun take(): T? {
        if (taken) return null
        taken = true
        return content
    }

    /** The value, whether taken or not. */
    fun peek(): T = content
}
