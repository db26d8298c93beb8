/*
 * Holds app settings and device-capability checks in one singleton. User choices are read and
 * written by key through ProxyIManager.storeProxyService. When that service is null, each getter
 * returns a fixed fallback and each setter does nothing. Device class is recomputed on every
 * access: screenLevel buckets the screen's pixel count, deviceLevel combines it with the SDK
 * version, and the isLow* checks compare against deviceLevel. The storage helpers add up free
 * space across the app's external directories, and several flags return constants.
 */
package dalsanex.tingshu.hd.ui.settings

import android.content.Context
import android.os.Build

import app.util.AppContext

import com.evronia.sdk.base.ProxyIManager

import java.io.File

import me.jessyan.autosize.utils.ScreenUtils

object SettingsHelper {
    /**
     * True only at deviceLevel 1, which means any device on SDK 29 or newer, or SDK 26–28 with
     * screenLevel 1.
     */
    fun isLowEndDevice(): Boolean {
        return if (deviceLevel < 2) {
            true
        } else {
            false
        }
    }

    /**
     * True at level 1 or 2. Only a device below SDK 26 with screenLevel 3 reaches level 3 and gets
     * false.
     */
    fun isLowPerformance(): Boolean {
        return if (deviceLevel < 3) {
            true
        } else {
            false
        }
    }

    /**
     * Uses the same threshold as isLowPerformance, so the two always agree.
     */
    fun isLowPerformanceStrict(): Boolean {
        return if (deviceLevel < 3) {
            true
        } else {
            false
        }
    }

    fun isTeenagerMode(): Boolean {
        return false
    }

    // 设备等级 1 ~ 3，由系统版本和屏幕等级得出
    val deviceLevel: Int
        get() {
            // Starts at 2. SDK 29+ forces 1, SDK 26–28 drops to 1 only for screenLevel 1, and
            // below SDK 26 screenLevel 3 raises it to 3. Example: SDK 24 with 1024x600 gives 3,
            // and SDK 27 with 1920x1080 gives 1.
            val pixel = screenLevel
            var level = 2
            if (Build.VERSION.SDK_INT <= 28) {
                if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 29) {
                    if (pixel == 1) {
                        level = 1
                    }
                } else if (pixel > 2) {
                    level = 3
                }
            } else {
                level = 1
            }
            println("Pixel $pixel $level 1")
            return level
        }

    // 屏幕等级：像素数 >= 1340000 为 1，921600 ~ 1339999 为 2，其余为 3
    val screenLevel: Int
        get() {
            val screen = ScreenUtils.getScreenSize(AppContext.getContext())
            val height = screen[0]
            val width = screen[1]
            val pixel = height * width
            println("Pixel $pixel height:$height width:$width")
            // Example: 1920*1080 = 2073600 gives 1, 1280*720 = 921600 gives 2, and 1024*600 =
            // 614400 gives 3, so a larger screen gets a lower number.
            return if (pixel < 1340000) {
                if (921600 <= pixel && pixel < 1340001) {
                    2
                } else {
                    3
                }
            } else {
                1
            }
        }
    val alphaOverlay: Float
        get() = if (isSupported) 0.40f else 0f
    val isSupported: Boolean
        get() = true

    fun isBootUp(): Boolean {
        val proxyIManager = ProxyIManager.storeProxyService
        return proxyIManager?.getBoolean("setting_bootup", false) ?: false
    }

    fun setBootUp(isBootUp: Boolean) {
        val proxyIManager = ProxyIManager.storeProxyService
        // With a null store service the write is dropped, and the elvis to Unit only gives the
        // expression type Unit.
        proxyIManager?.putBoolean("setting_bootup", isBootUp) ?: Unit
    }

    val playSpeed: Float
        get() {
            val proxyIManager = ProxyIManager.storeProxyService
            return proxyIManager?.getFloat("setting_play_speed", 1f) ?: 1f
        }

    val isPlayContinueLast: Boolean
        get() {
            val proxyIManager = ProxyIManager.storeProxyService
            // Defaults to true for an unset key but to false when the store service is null, so
            // the two fallbacks differ.
            return proxyIManager?.getBoolean("setting_play_continue_last", true) ?: false
        }

    fun setPlayContinueLast(isPlayContinueLast: Boolean) {
        val proxyIManager = ProxyIManager.storeProxyService
        proxyIManager?.putBoolean("setting_play_continue_last", isPlayContinueLast) ?: Unit
    }

    val isAutoEntryPlayer: Boolean
        get() {
            val proxyIManager = ProxyIManager.storeProxyService
            return proxyIManager?.getBoolean("setting_auto_entry_player", false) ?: false
        }

    fun setAutoEntryPlayer(isEnabled: Boolean) {
        val proxyIManager = ProxyIManager.storeProxyService
        proxyIManager?.putBoolean("setting_auto_entry_player", isEnabled) ?: Unit
    }

    fun setDataTrafficTips(isEnabled: Boolean) {
        val proxyIManager = ProxyIManager.storeProxyService
        proxyIManager?.putBoolean("setting_data_traffic_tips", isEnabled) ?: Unit
    }

    val isDataTrafficTips: Boolean
        get() {
            val proxyIManager = ProxyIManager.storeProxyService
            // Same split as isPlayContinueLast: true for an unset key, false without a store
            // service.
            return proxyIManager?.getBoolean("setting_data_traffic_tips", true) ?: false
        }

    val defaultMode: Int
        get() {
            return 0
        }
    val isRecommendMode: Boolean
        get() {
            val proxyIManager = ProxyIManager.storeProxyService
            // Elvis binds tighter than ==, so this compares (stored int or 0) with 1. An unset key
            // reads 1 and gives true, and a missing service gives 0 and false.
            return proxyIManager?.getInt("user_recommend_mode", 1) ?: 0 == 1
        }

    fun setRecommendMode(isRecommendMode: Boolean) {
        val proxyIManager = ProxyIManager.storeProxyService
        proxyIManager?.putInt("user_recommend_mode", if (isRecommendMode) 1 else 0) ?: Unit
    }

    /**
     * 设备空闲空间
     *
     * @return Bytes
     */
    fun getFreeStorageBytes(context: Context): Long {
        // Starts with the primary external files dir. The cache dir is checked only if that gave
        // 0, and from Android Q every other external files dir is added. Example: 5 GB primary
        // plus 10 GB on a second volume returns 15 GB.
        var bytes: Long = 0
        val filesPath: File? = context.getExternalFilesDir(null)
        if (filesPath != null && filesPath.exists()) {
            bytes += filesPath.freeSpace
        }
        val cachePath: File? = context.externalCacheDir
        if (bytes == 0L && cachePath != null && cachePath.exists()) {
            bytes += cachePath.freeSpace
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.getExternalFilesDirs(null).forEach {
                // Skips null entries for unavailable volumes and the primary dir already counted.
                if (it != null && it.exists() && it != filesPath) bytes += it.freeSpace
            }
        }
        return bytes
    }

    /**
     * 设备剩余空间是否超过 200MB
     * @return context 为空或剩余空间超过 200MB 时返回 true
     */
    fun isStorageLow(context: Context?): Boolean {
        if (context == null) return true
        val left = getFreeStorageBytes(context)
        // 200 * 1024 * 1024 = 209,715,200 bytes. Exactly that amount free returns false.
        val threshold = (200 * 1024 * 1024).toLong()
        return if (left > threshold) {
            true // 200MB
        } else false
    }

    fun isCacheCleanAllowed(context: Context): Boolean {
        return false
    }

    fun getTotalStorageLimit(context: Context): Long {
        // 100 GiB = 107,374,182,400 bytes. The leading Long literal keeps the product out of Int
        // overflow.
        return 100L * 1024 * 1024 * 1024
    }

    fun isPrivacyMode(): Boolean {
        return false
    }

    val isAdShown: Boolean
        get() = false

    /**
     * Always true while isAdShown is a constant false.
     */
    val isAdHidden: Boolean
        get() = !isAdShown

    fun isMeteredNetworkRestricted(): Boolean {
        return isMeteredNetwork()
    }

    fun isMeteredNetwork(): Boolean {
        return false
    }
}
