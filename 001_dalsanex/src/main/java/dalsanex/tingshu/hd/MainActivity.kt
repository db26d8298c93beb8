/*
 * Main screen that hosts the player pane and the home content, and owns a fragment back stack for
 * pages pushed through showFragment. onCreate builds the stack, requests the app config, starts
 * the player service, registers with EventBus and for play-state changes, and may jump straight to
 * the player page. onDestroy removes those registrations and drops the stack, after which
 * showFragment does nothing. onInitNormal fills both panes and, like onRestart, checks for
 * agreement changes and app updates.
 */
package dalsanex.tingshu.hd

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.baselib.activity.SkinBaseActivity
import dalsanex.tingshu.hd.baselib.ui.widget.Eula
import dalsanex.tingshu.hd.event.receiver.NetWorkChangeReceiver
import dalsanex.tingshu.hd.fragment.FragmentBackStack
import dalsanex.tingshu.hd.player.PlayLoginHelp
import dalsanex.tingshu.hd.ui.home.HomeFragment
import dalsanex.tingshu.hd.ui.home.HomePlayerFragment
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import dalsanex.tingshu.hd.utils.AppUpdateUtils
import dalsanex.tingshu.hd.utils.DownloadHelper
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import dalsanex.tingshu.hd.utils.SkinHelper
import dalsanex.tingshu.hd.utils.UserDataManager
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.config.AppConfig
import com.evronia.sdk.playerlib.model.PlaybackState
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import common.Counter
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : SkinBaseActivity() {


    private var fragmentHelper: FragmentBackStack? = null

    class AppConfigCallback : OpenApiCallback<AppConfig> {
        override fun callback(appConfig: AppConfig?) {
            
        }

        override fun error(errorCode: Int, msg: String) {
            
        }
    }

    /**
     * A nested (not inner) class, so it holds no reference to the activity; every playback state
     * change saves the play state through UserDataManager.
     */
    class PlayStateListener : PlayStateCallback {
        override fun onPlaybackStateChanged() {
            UserDataManager.instance.savePlayState()
        }
    }
    
    override fun onInitNormal(savedInstanceState: Bundle?) {
        registerNetworkReceiver()
        val playerFragment = HomePlayerFragment()
        val mainFragment = HomeFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // Both replacements go into one transaction and are committed together; commit() schedules
        // them rather than attaching the fragments at once.
        transaction.replace(R.id.fl_player, playerFragment)
        transaction.replace(R.id.fl_container, mainFragment)
        transaction.commit()

        Eula.instance.checkProtocolUpdate(this)
        AppUpdateUtils.fetchAndCheckUpgrade(this)
    }

    override fun onBackPressed() {
        // Back handling order: enabled dispatcher callbacks win, then the fragment stack gets a
        // chance to pop, and only if popFragment returns false, or the stack is gone, does the
        // default behaviour run.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }
        fragmentHelper?.let { if (it.popFragment()) return }
        super.onBackPressed()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        fragmentHelper = FragmentBackStack(WeakReference(supportFragmentManager))
        OpenSDK.api().fetchAppConfig(AppConfigCallback())
        OpenSDK.startPlayerService(this)
        EventBus.getDefault().register(this)
        OpenSDK.playApi().registerPlayStateListener(this, MainActivity.PlayStateListener())
        SkinHelper.instance.registerSkinAttrs()

        val state = OpenSDK.playApi().getPlayState()
        val coldLight = PlayerHelper.isPlayerVisible
        val firstEntry = PlayerHelper.isAutoPlayEnabled
        // The log prints isPlayerVisible under the label isColdStart and isAutoPlayEnabled under
        // isFirstEntryPlayer.
        TLOG.d("PlayState:$state isColdStart:$coldLight isFirstEntryPlayer:$firstEntry isAutoPlay:${SettingsHelper.isPlayContinueLast} isAutoEntryPlayer:${SettingsHelper.isAutoEntryPlayer}")
        // A known state (not -1) that is neither playing nor loading just clears
        // isAutoPlayEnabled. Otherwise the player page opens only when all four flags are true,
        // and the flag is then cleared so it fires once; e.g. state -1 with every flag true opens
        // the player page and leaves isAutoPlayEnabled false. Each comparison calls getPlayState()
        // again rather than reusing state.
        if (-1 != OpenSDK.playApi().getPlayState()
            && PlayerState.PLAYER_PLAY != OpenSDK.playApi().getPlayState()
            && PlayerState.PLAYER_LOAD != OpenSDK.playApi().getPlayState()
        ) {
            PlayerHelper.isAutoPlayEnabled = false
        } else {
            // 条件都满足时进入播放页，并重置该标记
            if (PlayerHelper.isPlayerVisible && PlayerHelper.isAutoPlayEnabled && SettingsHelper.isPlayContinueLast
                && SettingsHelper.isAutoEntryPlayer
            ) {
                // 触发进入播放详情
                RouterHelper.goToPlayerPage()
                PlayerHelper.isAutoPlayEnabled = false
            }
        }

    }
    
    /**
     * Undoes the registrations made in onCreate; clearing fragmentHelper turns later showFragment
     * calls and back-press pops into no-ops.
     */
    override fun onDestroy() {
        DownloadHelper.instance.clearListeners()
        EventBus.getDefault().unregister(this)
        OpenSDK.playApi().unRegisterPlayStateListener(this)
        fragmentHelper = null
        super.onDestroy()
    }
    
    override fun onRestart() {
        super.onRestart()
        Eula.instance.checkProtocolUpdate(this)
        AppUpdateUtils.fetchAndCheckUpgrade(this)
    }
    
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true)
        val topResult = super.dispatchTouchEvent(event)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, topResult, false)
        return topResult
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }
    
    /**
     * Delivered on the main thread; only a count of exactly 1 is passed as true, so 0, 2 or any
     * other count passes false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: Counter) {
        PlayLoginHelp.instance.onLoginEvent(event.count == 1)
    }

    fun showFragment(fragment: Fragment, tag: String) {
        fragmentHelper?.pushFragment(fragment, tag)
    }

    private fun registerNetworkReceiver() {
        NetWorkChangeReceiver.register(this, NetWorkChangeReceiver())
    }
}
