/*
 * Keeps process-wide SDK settings in one singleton: the host Application, debug flags, network
 * tuning, an optional media-session provider, app and SDK identity strings, and the target
 * environment. All are mutable vars, but application is lateinit and throws
 * UninitializedPropertyAccessException if read before it is assigned.
 */
package com.evronia.sdk.base

import android.app.Application
import com.evronia.sdk.base.env.ENV
import com.evronia.sdk.base.player.service.IMediaSessionProvider

object Config {

    lateinit var application: Application

    var isDebugMode: Boolean = false
    var isDebugTest: Boolean = false

    /**
     * The default is built anew on each read, so edits made to it are discarded; assign a
     * NetConfig instance to make changes stick.
     */
    var netConfig: NetConfig? = null
        get() {
            // Falls back to default settings without storing them
            return field ?: NetConfig()
        }

    class NetConfig {
        var openDns: Boolean = true
        var okMaxIdleConnections: Int = 2
        var okClientKeepDuration: Long = 1 * 60
        var okClientConnectTimeOut: Long = 15
        var okClientReadTimeOut: Long = 20
    }

    var providerConfig: ProviderConfig? = null

    class ProviderConfig {
        var iMediaSessionProvider: IMediaSessionProvider? = null
    }

    var sdkVersionName: String = "1.0.0"
    var sdkVersionCode: Long = 10000L
    var deviceType: String = "car"
    var appId: String = ""
    var appKey: String = ""
    var appVersion: String = ""
    var benchmark: String = "2"
    var appName: String = ""
    var packageName: String = ""
    var packageSign: String = ""
    var ostarKey: String = "YOUR_OSTAR_KEY"
    var env: ENV = ENV.ENV_ONLINE_HTTPS_V6 // 线上环境

    var OKHTTP_CLIENT_RES_READ_TIME_OUT = 20L // 请求读取超时
    var OKHTTP_CLIENT_RES_CONNECT_TIME_OUT = 15L // 请求连接超时
}
