package dalsanex.tingshu.hd

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import app.trace.TracePlugin
import app.util.AppContext
import com.evronia.sdk.InitConfig
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import dalsanex.tingshu.hd.baselib.ui.widget.Eula
import dalsanex.tingshu.hd.evnonix.service.EvnonixServiceImpl
import dalsanex.tingshu.hd.player.AlbumDownloadedImpl
import dalsanex.tingshu.hd.player.DefaultMediaSessionExtProvider
import dalsanex.tingshu.hd.player.PlayLoginInterceptor
import dalsanex.tingshu.hd.player.PlayerNotifyImpl
import dalsanex.tingshu.hd.service.AppServiceImpl
import dalsanex.tingshu.hd.utils.PlayerHelper
import service.ServiceLocator

/**
 * The app: registers its services at start and, once the user has accepted the agreement (Eula), initialises
 * the SDK: LogoActivity calls initSdk() right after the acceptance, later starts do it here.
 */
class MainApplication : Application() {
    companion object {
        lateinit var instance: MainApplication
        lateinit var appContext: Context

        /** The SDK's app id and key for the API server. */
        private const val APP_ID = "10001"
        private const val APP_KEY = "tingshu-hd"

        @JvmStatic
        fun getClientVersion(): String =
            instance.packageManager.getPackageInfo(instance.packageName, 0).versionName ?: ""
    }

    private var sdkReady = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = this
        PlayerHelper.isPlayerVisible = true // a cold start: MainActivity may open the player page once
        AppContext.init(this)
        ServiceLocator.register(AppServiceImpl())
        ServiceLocator.register(EvnonixServiceImpl())
        TracePlugin().init(this)
        if (Eula.isAccepted(this)) {
            initSdk()
        }
    }

    @SuppressLint("HardwareIds")
    fun initSdk() {
        if (sdkReady) return
        sdkReady = true
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        OpenSDK.init(InitConfig(this, APP_ID, APP_KEY, androidId).apply {
            appVersion = getClientVersion()
            providerConfig = Config.ProviderConfig().apply {
                iMediaSessionProvider = DefaultMediaSessionExtProvider()
            }
            listenerConfig = InitConfig.ListenerConfig().apply {
                iPlayerNotify = PlayerNotifyImpl()
                iAlbumDownloadStatus = AlbumDownloadedImpl()
                preInterceptors.add(PlayLoginInterceptor())
            }
        })
    }
}
