/*
 * Wraps the native xlog library behind ILogService, falling back to Android logcat when the native
 * side is not ready or not enabled. Constructing the object loads the native libraries, init then
 * opens the file appender once, and every v/d/i/w/e call goes through log(), which picks a backend
 * from the isInit, isLoggable and isDebug flags. setDebug has to be called before init, because
 * the console switch and the minimum level are read only while the appender is being opened.
 */
package com.evronia.sdk.log

import android.content.Context
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.log.ILogService
import com.evronia.sdk.base.storage.ScopedStorageManager
import com.evronia.sdk.base.util.getProcessNameByUid
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

class LogServiceImpl : ILogService {

    companion object {
        /**
         * Default tag, used by the one-argument methods and when a caller passes a null tag.
         */
        const val TAG = "TS_SDK_LOG"

        /**
         * Level codes used to route messages in log(); initLog also passes one of them to the
         * appender as its minimum level.
         */
        private const val LOG_LEVEL_VERBOSE = 0
        private const val LOG_LEVEL_DEBUG = 1
        private const val LOG_LEVEL_INFO = 2
        private const val LOG_LEVEL_WARNING = 3
        private const val LOG_LEVEL_ERROR = 4
    }

    private var isDebug = false
    /**
     * Stays false if either native library fails to load, and initLog then never opens the
     * appender.
     */
    private var isSoLoaded = false
    /**
     * Becomes true only after the appender opens without throwing, and it is never reset, so later
     * init calls do nothing.
     */
    private var isInit = false
    private var isLoggable = false
    private var context: Context? = null

    /**
     * Runs on construction; a failed load is swallowed and leaves isSoLoaded false rather than
     * crashing the host.
     */
    init {
        try {
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
            isSoLoaded = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun initLog() {
        if (!isSoLoaded || isInit) {
            return
        }
        try {
            Log.setLogImp(Xlog())
            Log.setConsoleLogOpen(isDebug)
            // For example, with isDebug false the level is 1, so the appender keeps debug messages
            // and above and drops verbose ones.
            val level = if (isDebug) {
                LOG_LEVEL_VERBOSE
            } else {
                LOG_LEVEL_DEBUG
            }
            // Inside run, logCachePath and logPath resolve against ScopedStorageManager.
            ScopedStorageManager.run {
                val processName = getProcessNameByUid()
                // Putting the process name in the prefix keeps each process's log files apart, for
                // example log_tssdk_ followed by that name.
                appenderOpen(level, 0, logCachePath, logPath, "log_tssdk_$processName", "")
                // Set before the d calls below so that those messages go through the xlog branch
                // of log() and are not rejected as uninitialised.
                isInit = true
                d(TAG, "log init succeed! processName: $processName, ConsoleLogOpen: $isDebug, level: $level")
                d(TAG, "log init ver：${Config.sdkVersionName} code：${Config.sdkVersionCode} deviceType：${Config.deviceType}")
            }
        } catch (e: Throwable) {
            android.util.Log.e(TAG, "log plugin init error!")
            e.printStackTrace()
        }

    }

    /**
     * When initialisation failed, an error line is written first and the message is then logged at
     * error level under TAG, whatever level or tag the caller gave.
     */
    private fun log(level: Int, tag: String, msg: String) {
        if (!isInit) {
            android.util.Log.e(TAG, "TS_SDK_LOG plugin init error!")
            android.util.Log.e(TAG, msg)
            return
        }
        when (level) {
            LOG_LEVEL_VERBOSE -> {
                // Messages reach xlog only when isLoggable or isDebug is set; otherwise they go to
                // logcat at the same level.
                if (!isLoggable && !isDebug) {
                    android.util.Log.v(tag, msg)
                } else {
                    Log.v(tag, msg)
                }
            }
            LOG_LEVEL_DEBUG -> {
                if (!isLoggable && !isDebug) {
                    android.util.Log.d(tag, msg)
                } else {
                    Log.d(tag, msg)
                }
            }
            LOG_LEVEL_INFO -> {
                if (!isLoggable && !isDebug) {
                    android.util.Log.i(tag, msg)
                } else {
                    Log.i(tag, msg)
                }
            }
            LOG_LEVEL_WARNING -> {
                if (!isLoggable && !isDebug) {
                    android.util.Log.w(tag, msg)
                } else {
                    Log.w(tag, msg)
                }
            }
            LOG_LEVEL_ERROR -> {
                if (!isLoggable && !isDebug) {
                    android.util.Log.e(tag, msg)
                } else {
                    Log.e(tag, msg)
                }
            }
            else -> {
                if (!isLoggable && !isDebug) {
                    android.util.Log.d(tag, msg)
                } else {
                    Log.d(tag, msg)
                }
            }
        }
    }

    /**
     * Null messages are dropped without any output.
     */
    override fun v(log: String?) {
        log?.let {
            log(LOG_LEVEL_VERBOSE, TAG, it)
        }
    }

    override fun d(log: String?) {
        log?.let {
            log(LOG_LEVEL_DEBUG, TAG, it)
        }
    }

    override fun i(log: String?) {
        log?.let {
            log(LOG_LEVEL_INFO, TAG, it)
        }
    }

    override fun w(log: String?) {
        log?.let {
            log(LOG_LEVEL_WARNING, TAG, it)
        }
    }

    override fun e(log: String?) {
        log?.let {
            log(LOG_LEVEL_ERROR, TAG, it)
        }
    }

    /**
     * Stores the context and opens the appender; after the first successful call, further calls
     * have no effect on logging.
     */
    override fun init(context: Context) {
        this.context = context
        initLog()
    }

    /**
     * A null tag falls back to TAG.
     */
    override fun v(tag: String?, log: String?) {
        log?.let {
            log(LOG_LEVEL_VERBOSE, tag ?: TAG, it)
        }
    }

    override fun d(tag: String?, log: String?) {
        log?.let {
            log(LOG_LEVEL_DEBUG, tag ?: TAG, it)
        }
    }

    override fun i(tag: String?, log: String?) {
        log?.let {
            log(LOG_LEVEL_INFO, tag ?: TAG, it)
        }
    }

    override fun w(tag: String?, log: String?) {
        log?.let {
            log(LOG_LEVEL_WARNING, tag ?: TAG, it)
        }
    }

    override fun e(tag: String?, log: String?) {
        log?.let {
            log(LOG_LEVEL_ERROR, tag ?: TAG, it)
        }
    }

    /**
     * Writes to standard output and bypasses both xlog and logcat.
     */
    override fun println(log: String?) {
        log?.let {
            System.out.println(it)
        }
    }

    private fun appenderOpen(level: Int, mode: Int, cacheDir: String?, logdir: String?, nameprefix: String?, pubkey: String?) {
        Xlog.open(false, level, mode, cacheDir, logdir, nameprefix, pubkey)
    }

    override fun setDebug(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    /**
     * Blocks until buffered xlog output has been written.
     */
    override fun flush() {
        Log.appenderFlushSync(true)
    }

    /**
     * Read on every log() call, so the change applies to the next message.
     */
    override fun setLoggable(isLoggable: Boolean) {
        this.isLoggable = isLoggable
    }

    override fun isLoggable(): Boolean {
        return isLoggable
    }

}
