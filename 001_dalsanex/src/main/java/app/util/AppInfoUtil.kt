package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

/**
 * Facts about this app taken from the package manager and the activity manager.
 */
object AppInfoUtil {

    fun getPackageInfo(context: Context): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (t: Throwable) {
            null
        }
    }

    fun getPackageName(context: Context?): String? = context?.packageName

    /**
     * The name of process pid, or null when it is not one of this app's running processes.
     */
    fun getProcessName(context: Context?, pid: Int): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && pid == android.os.Process.myPid()) return Application.getProcessName()
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
