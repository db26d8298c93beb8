package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import java.util.UUID

/**
 * Facts about the device for the common report params. Identifiers the platform keeps from apps
 * (MAC, subscriber id) come back as they are given, often empty.
 */
object DeviceInfoUtil {

    private const val PREFS = "ixvato_device"

    fun getDeviceModel(): String = Build.MODEL ?: ""

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getApiLevel(): Int = Build.VERSION.SDK_INT

    /** A9, A10, A11 of the report params: brand, manufacturer, hardware. */
    fun getA9Value(): String = Build.BRAND ?: ""

    fun getA10Value(): String = Build.MANUFACTURER ?: ""

    fun getA11Value(): String = Build.HARDWARE ?: ""

    /** Fingerprint of the build, the same for every app on the device. */
    fun getGuid(): String = Build.FINGERPRINT ?: ""

    fun getAndroidId(app: Application?): String? {
        app ?: return null
        return Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * A random id kept in the app's preferences; made on first call when create is true.
     */
    fun getDeviceUuid(app: Application?, create: Boolean): String? {
        app ?: return null
        val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        var uuid = prefs.getString("uuid", null)
        if (uuid == null && create) {
            uuid = UUID.randomUUID().toString()
            prefs.edit().putString("uuid", uuid).apply()
        }
        return uuid
    }

    @Suppress("DEPRECATION")
    fun getMacAddress(app: Application?): String? {
        val wifi = app?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
        return try {
            wifi.connectionInfo?.macAddress
        } catch (t: Throwable) {
            null
        }
    }

    fun isEmulator(app: Application?): Boolean {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
    }

    /** Needs READ_PHONE_STATE; null without it. */
    @Suppress("DEPRECATION")
    fun getSubscriberId(app: Application?): String? {
        val tm = app?.getSystemService(Context.TELEPHONY_SERVICE) as? android.telephony.TelephonyManager ?: return null
        return try {
            tm.subscriberId
        } catch (t: Throwable) {
            null
        }
    }

    /** Total RAM in bytes, from /proc/meminfo (MemTotal is in kB); -1 when unreadable. */
    fun getTotalMemory(): Long {
        return try {
            java.io.File("/proc/meminfo").useLines { lines ->
                lines.firstOrNull { it.startsWith("MemTotal") }
                    ?.let { Regex("\\d+").find(it)?.value?.toLong()?.times(1024) } ?: -1L
            }
        } catch (t: Throwable) {
            -1L
        }
    }

    fun getDiskTotal(): Long = try {
        StatFs(Environment.getDataDirectory().path).totalBytes
    } catch (t: Throwable) {
        -1L
    }

    fun getDiskFree(): Long = try {
        StatFs(Environment.getDataDirectory().path).availableBytes
    } catch (t: Throwable) {
        -1L
    }

    fun isDebuggable(): Boolean {
        val app = com.lordaren.ixvato.lib.base.Global.application ?: return false
        return app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun isInForeground(app: Application?): Boolean {
        val am = app?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val me = android.os.Process.myPid()
        return am.runningAppProcesses?.any {
            it.pid == me && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }
}
