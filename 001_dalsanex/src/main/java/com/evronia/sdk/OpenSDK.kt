/*
 * Brings the SDK up from one InitConfig in a fixed sequence. The config values are copied into the
 * shared Config object first. Storage paths, logging, the key-value store, device id, reporting,
 * networking and player are then set up in that order, and most of these steps read Config rather
 * than the passed argument. Later steps depend on earlier ones: initNet and initPlayer read
 * Config.application and Config.netConfig, and initUDID uses the store opened in initMMKV. After
 * init, api and playApi hand out the request and player entry points, startPlayerService launches
 * playback, and destroy stops the service and flushes the log.
 */
package com.evronia.sdk

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings

import dalsanex.tingshu.mediasupport.MediaNotificationManager
import dalsanex.tingshu.mediasupport.MediaSessionManager
import dalsanex.tingshu.okhttplib.OkHttpUtils
import dalsanex.tingshu.okhttplib.log.LoggerInterceptor

import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.service.IPlayerApi
import com.evronia.sdk.base.storage.ScopedStorageManager
import com.evronia.sdk.base.util.isEmptyOrNullOfTS
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.base.util.TsUserAgent
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.OpenApi
import com.evronia.sdk.core.openapi.TicketRegister
import com.evronia.sdk.core.player.impl.PlayerImplManager
import com.evronia.sdk.core.player.interceptors.CanPlayStatusInterceptor
import com.evronia.sdk.core.player.interceptors.GetPlayPathInterceptor
import com.evronia.sdk.core.player.receiver.HeadSetReceiver
import com.evronia.sdk.core.player.session.MediaNotificationProvider
import com.evronia.sdk.core.player.session.MediaSessionProvider
import com.evronia.sdk.core.utils.VipAuthorizedHelp
import com.evronia.sdk.netlib.DefaultInfoGetter
import com.evronia.sdk.netlib.NetWrapper
import com.evronia.sdk.netlib.errorcodeprocessors.ErrorCodeProcessorFactory
import com.evronia.sdk.netlib.errorcodeprocessors.ErrorCode_10400_Processor
import com.evronia.sdk.netlib.errorcodeprocessors.ErrorCode_10403_Processor
import com.evronia.sdk.netlib.interceptors.DefaultHeaderInterceptor
import com.evronia.sdk.netlib.interceptors.DefaultParamInterceptor
import com.evronia.sdk.netlib.interceptors.DeviceParamInterceptor
import com.evronia.sdk.netlib.interceptors.ErrorCodeInterceptor
import com.evronia.sdk.netlib.interceptors.TokenParamInterceptor
import com.evronia.sdk.playerlib.HttpsUtils
import com.evronia.sdk.playerlib.MediaPlayerServiceCallback
import com.evronia.sdk.playerlib.PlayerManager
import com.evronia.sdk.playerlib.base.PhoneStateReceiver
import com.evronia.sdk.playerlib.core.PlayerNotifyWrapper
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.player.exo.cache.ExoCacheManager

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

class OpenSDK {
    companion object {
        /**
         * 初始化
         */
        fun init(
            config: InitConfig
        ) {
            // Config is filled first because later steps read Config.application, Config.netConfig
            // or Config.providerConfig instead of the argument. appVersion, ostarKey and benchmark
            // are only overwritten when the caller supplies them, so a null keeps whatever Config
            // already holds.
            Config.apply {
                application = config.context
                appId = config.appId
                appKey = config.appKey
                packageName = config.packageName
                isDebugTest = config.isDebugTest
                isDebugMode = config.isDebugMode
                netConfig = config.netConfig
                providerConfig = config.providerConfig
                config.appVersion?.let { appVersion = it }
                config.ostarKey?.let { ostarKey = it }
                env = config.env
                config.benchmark?.let { benchmark = it }
            }

            ScopedStorageManager.initFilePath(config.context)
            // The debug and loggable flags are set before TLOG.init, so the logger starts with the
            // caller's settings. The first line it logs records the appId and the androidId passed
            // in.
            TLOG.apply {
                setDebug(config.isDebugMode)
                setLoggable(config.isLoggable)
                init(config.context)
                d("appId:${config.appId} androidId:${config.androidId}")
            }


            // This must run before initUDID, which reads and writes through the same
            // storeProxyService.
            initMMKV()

            // Reconciles the supplied androidId with the stored one; the rules are described at
            // initUDID.
            initUDID(config.androidId, config.context)

            initReport(config.context)

            // Config.netConfig must be non-null by this point, or the !! reads inside initNet
            // throw.
            initNet()

            // listenerConfig may be null, in which case the player is built with only the built-in
            // interceptors and no caller listeners.
            initPlayer(config.listenerConfig)

            // Runs last and relies on Config.application, which was set at the top of init.
            VipAuthorizedHelp.registerReceiver(Config.application)
        }

        /**
         * Returns a new OpenApi on every call, not a shared instance.
         */
        fun api() = OpenApi()

        fun playApi(): IPlayerApi = PlayerManager.getPlayApi()

        /**
         * Same as the two-argument overload, with no callback.
         */
        fun startPlayerService(context: Context) {
            PlayerManager.startPlayerService(context, null)
        }

        fun startPlayerService(context: Context, callback: MediaPlayerServiceCallback?) {
            PlayerManager.startPlayerService(context, callback)
        }

        /**
         * Writes Config.isDebugMode under a store key and reads it back only for a log line. If
         * storeProxyService is null, the safe calls skip every step and trustHttps logs as null.
         */
        private fun initMMKV() {
            ProxyIManager.storeProxyService?.init(Config.application)
            ProxyIManager.storeProxyService?.putBoolean(
                "key_trust_all_https_certificat",
                Config.isDebugMode
            )
            val trustHttps = ProxyIManager.storeProxyService?.getBoolean(
                "key_trust_all_https_certificat",
                false
            )
            TLOG.d("debug===store", " https on=$trustHttps")
        }

        /**
         * Delegates to ReportManager, which does nothing when no report proxy service exists.
         */
        private fun initReport(application: Application) {
            ReportManager.init(application)
        }

        /**
         * 初始化网络
         */
        private fun initNet() {
            // The header values are read from Config at this moment, so appVersion and benchmark
            // must already be set by init.
            NetWrapper.Builder()
                .registerApplication(Config.application)
                .setAutoRegister(TicketRegister())
                .setTokenGetter(DefaultInfoGetter())
                .addDefaultHeader("User-Agent", TsUserAgent.create())
                .addDefaultHeader("Accept-Encoding", "gzip,deflate,sdch")
                .addDefaultHeader("ClientVersion", Config.sdkVersionName)
                .addDefaultHeader("App-Version", Config.appVersion)
                .addDefaultHeader("Benchmark", Config.benchmark)
                .build()
            /*错误码处理器注册*/
            ErrorCodeProcessorFactory.ProcessorRegister()
                .registerProcessor(10400, ErrorCode_10400_Processor())
                .registerProcessor(10402, ErrorCode_10403_Processor())
                .registerProcessor(10403, ErrorCode_10403_Processor())
            val clientBuilder = if (Config.isDebugMode) {
                HttpsUtils().trustAllClient.newBuilder()
            } else {
                OkHttpClient.Builder()
            }
            // Timeouts and keep-alive come from netConfig in seconds; for example,
            // okClientConnectTimeOut 15 gives a 15-second connect timeout. OkHttp calls
            // application interceptors in the order they are added, so ErrorCodeInterceptor is
            // outermost and LoggerInterceptor is closest to the network.
            OkHttpUtils.getInstance().initClient(
                clientBuilder
                    .connectTimeout(Config.netConfig!!.okClientConnectTimeOut.toLong(), TimeUnit.SECONDS)
                    .readTimeout(Config.netConfig!!.okClientReadTimeOut.toLong(), TimeUnit.SECONDS)
                    .connectionPool(
                        ConnectionPool(
                            Config.netConfig!!.okMaxIdleConnections,
                            Config.netConfig!!.okClientKeepDuration.toLong(),
                            TimeUnit.SECONDS
                        )
                    )
                    .dispatcher(
                        Dispatcher()
                            .apply {
                                // Allows at most 64 concurrent async requests overall and 5 per
                                // host; the Dispatcher queues any further calls.
                                maxRequests = 64
                                maxRequestsPerHost = 5
                            })
                    .addInterceptor(ErrorCodeInterceptor())
                    .addInterceptor(DefaultHeaderInterceptor())
                    .addInterceptor(DeviceParamInterceptor())
                    .addInterceptor(TokenParamInterceptor())
                    .addInterceptor(DefaultParamInterceptor())
                    .addInterceptor(LoggerInterceptor("TS_SDK_LOG", Config.isDebugMode))
                    .build()
            )
        }

        /**
         * Pre-play interceptors are added in three groups: the caller's preInterceptors, then
         * CanPlayStatusInterceptor and GetPlayPathInterceptor, then the caller's nextInterceptors.
         * This lets caller code run before or after the built-in checks. With a null config, only
         * the two built-in interceptors are added.
         */
        private fun initPlayer(config: InitConfig.ListenerConfig?) {
            val settingBuilder = MediaPlayerSetting.Builder().withUserAgent(TsUserAgent.create())
            config?.preInterceptors?.forEach {
                settingBuilder.addPrePlayInterceptor(it)
            }
            settingBuilder
                .addPrePlayInterceptor(CanPlayStatusInterceptor())
                .addPrePlayInterceptor(GetPlayPathInterceptor())
            config?.nextInterceptors?.forEach {
                settingBuilder.addPrePlayInterceptor(it)
            }

            settingBuilder
                .withPlayerImplManager(PlayerImplManager(Config.application).apply {
                    exoPlayerListener = config?.exoPlayerListener
                    // The notify callback is wrapped even when the caller's value is null, so
                    // PlayerImplManager always receives a PlayerNotifyWrapper.
                    iPlayerNotify = PlayerNotifyWrapper(config?.iPlayerNotify)
                    iAlbumDownloadStatus = config?.iAlbumDownloadStatus
                })
                .putBroadcastReceiver(HeadSetReceiver(), HeadSetReceiver.defaultIntentFilter())
                .putBroadcastReceiver(PhoneStateReceiver(), PhoneStateReceiver.defaultIntentFilter())
                .withApplication(Config.application)
                .build()
            ExoCacheManager.initExoCache(Config.application)
            MediaSessionManager.initMediaSessionProvider(MediaSessionProvider())
            MediaNotificationManager.setNotificationBuilderProvider(MediaNotificationProvider())
            // Assigns the caller's session provider to the player provider. A null providerConfig
            // sets it to null.
            PlayerManager.getPlayerProvider().iMediaSessionProvider = Config.providerConfig?.iMediaSessionProvider
        }

        /**
         * Keeps a device id under udid_android_id. A non-empty androidId is saved only when
         * nothing is stored yet and it differs from one fixed rejected value, so a stored id is
         * never replaced here. If both are empty, the system ANDROID_ID is read and saved under
         * the same rule. For example, stored empty and androidId "abc123" saves "abc123", while
         * stored "x" and androidId "y" keeps "x".
         */
        private fun initUDID(androidId: String?, context: Context) {
            val udid = ProxyIManager.storeProxyService?.getString("udid_android_id", "")
            if (androidId.isNotEmptyOrNullOfTS() && androidId != "9774d56d682e549c" && udid.isEmptyOrNullOfTS()) {
                TLOG.d("checkUDID saved id")
                ProxyIManager.storeProxyService?.putString("udid_android_id", androidId!!)
            }
            //两边相同
            if (udid.isNotEmptyOrNullOfTS() && udid == androidId && udid!!.length > 10) {
                TLOG.d("checkUDID ok")
            }
            //两边都为空，从android id初始化且不为空才赋值
            if (androidId.isEmptyOrNullOfTS() && udid.isEmptyOrNullOfTS()) {
                // The Settings.Secure lookup is wrapped so that any exception only logs and leaves
                // the store unchanged.
                try {
                    val newAndroidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    if (newAndroidId != null && !newAndroidId.equals("9774d56d682e549c", ignoreCase = true)) {
                        TLOG.d("checkUDID success $newAndroidId")
                        newAndroidId.apply { ProxyIManager.storeProxyService?.putString("udid_android_id", this) }
                    } else {
                        TLOG.d("checkUDID failed $newAndroidId")
                    }
                } catch (e: Exception) {
                    TLOG.d("checkUDID exception")
                }
            }
            //初始化厂商名
            val broad = ProxyIManager.storeProxyService?.getString("udid_broad", "")
            if (broad.isEmptyOrNullOfTS()) {
                ProxyIManager.storeProxyService?.putString("udid_broad", Build.MANUFACTURER)
            }
        }

        /**
         * Uses Config.application, so init must have run before this is called.
         */
        fun destroy() {
            PlayerManager.stopPlayerService(Config.application)
            TLOG.flush()
        }

    }

}
