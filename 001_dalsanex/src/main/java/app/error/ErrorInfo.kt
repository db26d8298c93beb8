/*
 * Pairs an integer error code with a message; the class is open, so it can be subclassed.
 */
package app.error

open class ErrorInfo(val code: Int, msg: String) {
    val message: String = msg
}
