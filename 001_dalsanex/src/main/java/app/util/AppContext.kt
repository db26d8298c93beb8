/*
 * Holds the Application given to init so code without a context can reach it. Every getter,
 * including the context property, goes through getApplication and so throws IllegalStateException
 * until init has run.
 */
package app.util

import android.app.Application
import android.content.Context

/** The application, set by MainApplication.onCreate, for code that has no context at hand. */
object AppContext {
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApplication(): Application = app ?: throw IllegalStateException("AppContext.init was not called")

    @JvmStatic
    fun getContext(): Context = getApplication()

    @JvmStatic
    fun get(): Context = getContext()

    @JvmStatic
    fun provide(): Context = getContext()

    @JvmStatic
    fun getInstance(): Context = getContext()

    @get:JvmName("context")
    val context: Context get() = getContext()
}
