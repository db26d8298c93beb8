package com.lordaren.ixvato.lib.base

import android.app.Application
import app.zalsanor.CommonParams
import com.lordaren.ixvato.memory.common.AppContext
import java.io.File

/**
 * Process-wide state of the ixvato library: the application (as AppContext holds it), the common
 * report params and the cache directory for trace files.
 */
object Global {

    val application: Application?
        get() = AppContext.application

    val commonParams: CommonParams by lazy { CommonParams() }

    /**
     * <cache dir>/ixvato, created on first use; null while there is no application.
     */
    val cacheDir: File?
        get() = application?.let { app -> File(app.cacheDir, "ixvato").also { it.mkdirs() } }
}
