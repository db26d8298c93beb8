package com.evronia.sdk.base.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.evronia.sdk.base.Config

object NetWorkUtil {

    private fun isAvailableForCompat(context: Context): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connMgr.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            return activeNetworkInfo.isAvailable
        }
        return false
    }

    /**
     * Checks for an internet connection by [android.Manifest.permission.ACCESS_NETWORK_STATE]
     * and, for Android M or higher by [NetworkCapabilities.NET_CAPABILITY_VALIDATED] capability.
     *
     *
     * The ACCESS_NETWORK_STATE permission must be present to use this method.
     *
     * @return `true` if there is an internet connection, `false` otherwise.
     */
    @JvmStatic
    fun isInternetAvailable(): Boolean {
        if (!isAvailableForCompat(Config.application)) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val connMgr = Config.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
                if (networkInfo != null) {
                    return networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            (isValidatedCompat() || networkInfo.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    private fun isValidatedCompat(): Boolean {
        return "smartisan".equals(Build.BRAND, ignoreCase = true)
    }
}
