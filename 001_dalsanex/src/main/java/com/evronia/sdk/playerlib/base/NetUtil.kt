/*
 * Answers network questions from Android's connectivity, Wi-Fi and network-interface APIs. It
 * reports whether a connection exists, is available or is fast, whether it runs over Wi-Fi or
 * cellular, which generation label it gets, and which IP address the device holds. The public
 * context-based checks look up ConnectivityManager and return null, false or "Null" when the
 * context or service is missing. Below API 23 the Wi-Fi and cellular tests read the NetworkInfo
 * type, and from API 23 on they read NetworkCapabilities transports, treating an exception as a
 * negative answer. getIPAddress picks its source from getNetworkType's label.
 */
package com.evronia.sdk.playerlib.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import java.net.NetworkInterface
import java.net.SocketException

object NetUtil {

    /**
     * This walks every interface and returns the first non-loopback address found, which may be
     * IPv4 or IPv6 depending on enumeration order. A SocketException yields null.
     */
    private fun getNetIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val nif = en.nextElement()
                val enumIpAddr = nif.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress) {
                        return inetAddress.hostAddress.toString()
                    }
                }
            }
        } catch (e: SocketException) {
        }

        return null
    }

    @JvmStatic
    fun getNetworkInfo(context: Context?): NetworkInfo? {
        // The safe cast yields null instead of throwing when the service is absent, and a null
        // context also short-circuits to null.
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivity?.run {
            return activeNetworkInfo
        }
        return null
    }

    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // "Null" is returned when there is no ConnectivityManager or no connected active network,
        // so callers can tell that case apart from "Unknown".
        var type = "Null"

        connectivity?.let {
            if (isConnected(it)) {
                // Wi-Fi is tested before cellular. A connected network that is neither is labelled
                // "Unknown".
                when {
                    isWifiNetWork(it) -> type = "WIFI"
                    isMobileNetwork(it) -> {
                        type = "Unknown"
                        // Mobile subtypes map to generation labels. For example, a connected LTE
                        // network gives "4G" and EDGE gives "2G", while an unlisted subtype or a
                        // null active info keeps "Unknown".
                        when (it.activeNetworkInfo?.subtype) {
                            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_IDEN -> type = "2G"
                            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_HSPA -> type = "3G"
                            TelephonyManager.NETWORK_TYPE_LTE -> type = "4G"
                        }
                    }
                    else -> type = "Unknown"
                }
            }
        }

        return type
    }

    private fun getWifiIpAdress(context: Context?): String? {
        context ?: return null
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        //判断wifi是否开启
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
        val wifiInfo = wifiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        return formatIpAddress(ipAddress)
    }

    @JvmStatic
    fun isAvailable(context: Context?): Boolean {
        val info = getNetworkInfo(context)
        // This is stricter than isConnected, because it also requires NetworkInfo.isAvailable.
        return info != null && info.isConnected && info.isAvailable
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        val info = getNetworkInfo(context)
        return info != null && info.isConnected
    }

    /**
     * 判断网络连接是否存在并且快速
     */
    @JvmStatic
    fun isConnectedFast(context: Context?): Boolean {
        val info = getNetworkInfo(context)
        // Speed is judged only from the NetworkInfo type and subtype through isConnectionFast;
        // nothing is measured.
        return info != null && info.isConnected && isConnectionFast(info.type, info.subtype)
    }

    @JvmStatic
    fun isConnectedMobile(context: Context?): Boolean {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return isConnected(connectivity) && isMobileNetwork(connectivity)
    }

    @JvmStatic
    fun isConnectedWifi(context: Context?): Boolean {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return isConnected(connectivity) && isWifiNetWork(connectivity)
    }

    /**
     * 判断给定的网络类型是否是快速的
     *
     * @param type    networkInfo.getType()
     */
    @JvmStatic
    fun isConnectionFast(type: Int, subType: Int): Boolean {
        // Wi-Fi always counts as fast and mobile depends on the subtype. Any other type counts as
        // slow.
        if (type == ConnectivityManager.TYPE_WIFI) {
            // wifi一定是快速的
            return true
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // The 1xRTT, CDMA, EDGE, GPRS and IDEN subtypes are slow, and the others listed are
            // fast. For example, type MOBILE with subtype HSPA returns true, and an unlisted
            // subtype returns false.
            when (subType) {
                TelephonyManager.NETWORK_TYPE_1xRTT ->
                    return false
                TelephonyManager.NETWORK_TYPE_CDMA ->
                    return false
                TelephonyManager.NETWORK_TYPE_EDGE ->
                    return false
                TelephonyManager.NETWORK_TYPE_EVDO_0 ->
                    return true
                TelephonyManager.NETWORK_TYPE_EVDO_A ->
                    return true
                TelephonyManager.NETWORK_TYPE_GPRS ->
                    return false
                TelephonyManager.NETWORK_TYPE_HSDPA ->
                    return true
                TelephonyManager.NETWORK_TYPE_HSPA ->
                    return true
                TelephonyManager.NETWORK_TYPE_HSUPA ->
                    return true
                TelephonyManager.NETWORK_TYPE_UMTS ->
                    return true
                TelephonyManager.NETWORK_TYPE_EHRPD ->
                    return true
                TelephonyManager.NETWORK_TYPE_EVDO_B ->
                    return true
                TelephonyManager.NETWORK_TYPE_HSPAP ->
                    return true
                TelephonyManager.NETWORK_TYPE_IDEN ->
                    return false
                TelephonyManager.NETWORK_TYPE_LTE ->
                    return true
                else -> return false
            }
        } else {
            return false
        }
    }

    private fun isMobileNetwork(connectivity: ConnectivityManager): Boolean {
        var isMobile = false
        val info: NetworkInfo?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the type of the active NetworkInfo decides, and a null info means not
            // mobile.
            info = connectivity.activeNetworkInfo
            isMobile = (info != null && info.type == ConnectivityManager.TYPE_MOBILE)
        } else {
            // From API 23 the active Network's capabilities are checked for a cellular transport.
            // A null network, null capabilities or any exception leaves isMobile false.
            var network = connectivity.activeNetwork
            network?.let {
                try {
                    val networkCapabilities = connectivity.getNetworkCapabilities(it)
                    networkCapabilities?.let {
                        isMobile = it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    }
                } catch (e: Exception) {

                }
            }
        }
        return isMobile
    }

    @JvmStatic
    fun isUnicomNetwork(context: Context?): Boolean {
        val info = getNetworkInfo(context)
        // Only a connected non-Wi-Fi network is considered. Its APN name comes from
        // NetworkInfo.extraInfo, a null value gives false, and otherwise the name is compared
        // case-insensitively with the four names listed.
        if (info != null && info.isConnected) {
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                return false
            }
            val apnName = info.extraInfo ?: return false
            //uniwap/3gwap联通wap,uninet/3gnet联通net
            return apnName.equals("3gwap", true) || apnName.equals("uniwap", true) || apnName.equals("3gnet", true) || apnName.equals("uninet", true)
        }
        return false
    }

    private fun isWifiNetWork(connectivity: ConnectivityManager): Boolean {
        val isWifi: Boolean
        val info: NetworkInfo?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            info = connectivity.activeNetworkInfo
            isWifi = (info != null && info.type == ConnectivityManager.TYPE_WIFI)
        } else {
            isWifi = false
            var network = connectivity.activeNetwork
            network?.let {
                try {
                    val networkCapabilities = connectivity.getNetworkCapabilities(it)
                    networkCapabilities?.let {
                        // The Wi-Fi answer is returned straight from inside the lambda. Falling
                        // through keeps the false set above, which also covers a thrown exception.
                        return it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    }
                } catch (e: Exception) {

                }
            }
        }
        return isWifi
    }

    /**
     * 获取手机ip
     */
    fun getIPAddress(context: Context?): String? {
        // This depends on getNetworkType returning exactly "WIFI". Any other label, including
        // "Null", falls back to interface enumeration.
        return if (getNetworkType(context) == "WIFI") {
            getWifiIpAdress(context)
        } else {
            getNetIpAddress()
        }
    }

    @JvmStatic
    fun getNetworkInfo(context: Context?, type: Int): NetworkInfo? {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        connectivity?.run {
            return getNetworkInfo(type)
        }
        return null
    }

    /**
     * This private overload takes an already resolved manager and treats a null active NetworkInfo
     * as not connected.
     */
    private fun isConnected(connectivity: ConnectivityManager): Boolean {
        return connectivity.activeNetworkInfo?.isConnected() == true
    }

    /**
     * 格式化ip地址
     */
    private fun formatIpAddress(ip: Int): String {
        return ((ip and 0xFF).toString() + "." + (ip shr 8 and 0xFF)
                + "." + (ip shr 16 and 0xFF) + "."
                + (ip shr 24 and 0xFF))
    }

    /**
     * This is only callable on API 23 and above, where activeNetwork exists. A null context or a
     * missing service gives null.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @JvmStatic
    fun getNetwork(context: Context?): Network? {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivity?.activeNetwork
    }
}
