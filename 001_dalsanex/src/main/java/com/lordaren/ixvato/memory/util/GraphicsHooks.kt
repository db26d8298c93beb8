package com.lordaren.ixvato.memory.util

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.lordaren.ixvato.memory.common.AppContext
import com.lordaren.ixvato.memory.operation.GraphicsMemoryUtil

/**
 * Passes the system's trim-memory calls on to the hardware renderer (GraphicsMemoryUtil.trimMemory).
 */
internal object GraphicsHooks {
    private var installed = false

    private val callbacks = object : ComponentCallbacks2 {
        override fun onTrimMemory(level: Int) {
            GraphicsMemoryUtil.trimMemory(level)
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
        }

        @Deprecated("Deprecated in Java")
        override fun onLowMemory() {
            GraphicsMemoryUtil.trimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)
        }
    }

    /**
     * Needs AppContext.application; without it nothing is installed and a later call tries again.
     */
    fun install() {
        if (installed) return
        val app = AppContext.application ?: return
        app.registerComponentCallbacks(callbacks)
        installed = true
    }
}
