/*
 * Holds the app and device values shared by reports. A few fixed defaults have private setters.
 * The user and version fields can be set from outside. resolvedAppVersion fills the three version
 * fields from PackageInfo when appVersion is empty. Most device values are looked up on first read
 * and then cached in their backing field, with null (or -1 for the sizes) meaning "not yet
 * fetched". A lookup that returns the sentinel is repeated on the next read.
 */
package app.zalsanor

import android.content.pm.PackageInfo
import android.os.Process
import android.text.TextUtils
import app.util.AppInfoUtil
import app.util.DeviceInfoUtil
import app.util.FileUtils
import com.lordaren.ixvato.lib.base.Global

/**
 * 通用参数对象
 */
class CommonParams {

    /**
     * appId, sdkVersion, channel and reportType can only change inside this class, and nothing
     * here changes them, so they keep these defaults.
     */
    var appId: String = "10000"
        private set

    // SDK版本号
    var sdkVersion: String = "2.4.9"
        private set

    // 渠道号
    var channel: String = ""
        private set

    var reportType: Int = 1
        private set

    // 用户id
    var userId: String = ""
        set(value) {
            field = value
        }

    /**
     * The version fields and userId have public setters that only store the value. Setting
     * appVersion to a non-empty string stops resolvedAppVersion from reading PackageInfo.
     */
    var appVersion: String = ""
        set(value) {
            field = value
        }

    var appVersionCode: String = ""
        set(value) {
            field = value
        }

    var appVersionName: String = ""
        set(value) {
            field = value
        }

    /**
     * deviceId, osName and networkType have private setters and no lookup, so here they stay null,
     * null and "unknown".
     */
    var deviceId: String? = null
        get() = field
        private set

    var networkType = "unknown"
        private set

    var osName: String? = null
        get() = field
        private set

    /**
     * The getter has side effects. When appVersion is empty, it reads PackageInfo and overwrites
     * appVersion, appVersionName and appVersionCode. For example, versionName "3.1" and
     * versionCode 37 give "3.1", "3.1" and "37". If the application or the package info is null,
     * it returns the empty value and tries again on the next read.
     */
    val resolvedAppVersion: String
        get() {
            if (TextUtils.isEmpty(appVersion)) {
                var packageInfo: PackageInfo? = null
                val application = Global.application
                if (application != null) {
                    packageInfo = AppInfoUtil.getPackageInfo(application)
                }
                if (packageInfo != null) {
                    // 应用版本
                    appVersion = packageInfo.versionName
                    appVersionName = packageInfo.versionName
                    appVersionCode = packageInfo.versionCode.toString()
                }
            }
            return appVersion
        }
    /**
     * Lazy pattern shared by the properties below: the first read calls the utility and stores the
     * result. A null result is fetched again on each later read.
     */
    var deviceModel: String? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.getDeviceModel()
            }
            return field
        }
        private set
    var guid: String? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.getGuid()
            }
            return field
        }
        private set
    var androidId: String? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.getAndroidId(Global.application)
            }
            return field
        }
        private set
    var deviceUUId: String? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.getDeviceUuid(Global.application, true)
            }
            return field
        }
        private set
    var macAddress: String? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.getMacAddress(Global.application)
            }
            return field
        }
        private set
    var emulator: Boolean? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.isEmulator(Global.application)
            }
            return field
        }
        private set
    /**
     * The value is built once from two utility calls. For example, an OS version of 13 with API
     * level 33 gives "Android 13, level 33".
     */
    var osInfo: String? = null
        get() {
            if (field == null) {
                field = "Android " + DeviceInfoUtil.getOsVersion() + ", level " + DeviceInfoUtil.getApiLevel()
            }
            return field
        }
        private set
    var packageName: String? = null
        get() {
            if (field == null) {
                field = AppInfoUtil.getPackageName(Global.application)
            }
            return field
        }
        private set
    var processName: String? = null
        get() {
            if (field == null) {
                // 进程名称
                field = AppInfoUtil.getProcessName(Global.application, Process.myPid())
            }
            return field
        }
        private set
    var subscriberId: String? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.getSubscriberId(Global.application)
            }
            return field
        }
        private set
    /**
     * Uses -1L as the unfetched marker, so a real 0 is cached, while a utility result of -1 is
     * fetched again on every read.
     */
    var totalMemory: Long = -1L
        get() {
            if (field == -1L) {
                field = DeviceInfoUtil.getTotalMemory()
            }
            return field
        }
        private set
    var diskTotal: Long = -1L
        get() {
            if (field == -1L) {
                field = DeviceInfoUtil.getDiskTotal()
            }
            return field
        }
        private set
    /**
     * Cached after the first read, so later reads return that first free-space figure, not the
     * current one.
     */
    var diskFree: Long = -1L
        get() {
            if (field == -1L) {
                field = DeviceInfoUtil.getDiskFree()
            }
            return field
        }
        private set
    /**
     * This lookup goes through FileUtils rather than DeviceInfoUtil.
     */
    var rooted: Boolean? = null
        get() {
            if (field == null) {
                field = FileUtils.isRooted()
            }
            return field
        }
        private set

    var debuggable: Boolean? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.isDebuggable()
            }
            return field
        }
        private set

    /**
     * Cached after the first read, so the value does not follow later moves between foreground and
     * background.
     */
    var inForeground: Boolean? = null
        get() {
            if (field == null) {
                field = DeviceInfoUtil.isInForeground(Global.application)
            }
            return field
        }
        private set
}
