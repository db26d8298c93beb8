/*
 * Collects the settings for SDK start-up. The app identity comes from the constructor. Mutable
 * options for environment, logging, network, providers and listener hooks are set after
 * construction.
 */
package com.evronia.sdk

import android.app.Application
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.env.ENV
import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.base.player.service.IAlbumDownloadStatus
import com.evronia.sdk.base.player.service.IPlayerNotify
import com.evronia.sdk.playerlib.core.PrePlayInterceptor

/**
 * As a data class, its equality, hashCode and copy cover only the four constructor values, not the
 * var options below.
 */
data class InitConfig(
    val context: Application,
    val appId: String,
    val appKey: String,
    val androidId: String,
) {
    var isDebugMode: Boolean = false

    var env: ENV = ENV.ENV_ONLINE_HTTPS_V6 // 设置默认环境

    /**
     * app版本号
     */
    var appVersion: String? = null

    var isLoggable: Boolean = false
    var benchmark: String? = null
    /**
     * Defaults to the application's own package name, read once at construction.
     */
    var packageName: String = context.packageName

    var isDebugTest: Boolean = false
    var ostarKey: String? = null

    var netConfig: Config.NetConfig? = null
    var providerConfig: Config.ProviderConfig? = null

    var logFileDir: String = "log/"

    /**
     * Groups player, download and notify callbacks with two interceptor lists, one used before
     * playback and one before switching to the next item.
     */
    var listenerConfig: ListenerConfig? = null

    // 监听器配置类
    class ListenerConfig {
        var exoPlayerListener: IPlayerListener? = null
        var iAlbumDownloadStatus: IAlbumDownloadStatus? = null
        var iPlayerNotify: IPlayerNotify? = null

        // 播放前使用拦截器
        val preInterceptors = mutableListOf<PrePlayInterceptor>()
        // 切换下一个之前使用拦截器
        val nextInterceptors = mutableListOf<PrePlayInterceptor>()
    }
}
