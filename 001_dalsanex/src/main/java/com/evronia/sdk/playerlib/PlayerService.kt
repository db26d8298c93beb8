/*
 * Runs the media player as a foreground service. On creation it builds a controller around an
 * ExoPlayer adapter and binds it into PlayerManager. It also builds a separate ExoPlayer for
 * preloading and starts the media notification. Notification actions reach onStartCommand and go
 * to the controller held by PlayerManager, and binding clients get that same controller as the
 * IBinder. onDestroy hands the service to PlayerManager, destroys the notification and removes the
 * state callback.
 */
package com.evronia.sdk.playerlib

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import dalsanex.tingshu.mediasupport.MediaNotificationManager
import dalsanex.tingshu.mediasupport.MediaSessionManager
import dalsanex.tingshu.mediasupportexo.updateMediaSessionPlaybackStateForExo
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.playerlib.base.PlayerActionState
import com.evronia.sdk.playerlib.core.AbsPlayerController
import com.evronia.sdk.playerlib.core.impl.PlayerControllerImpl
import com.evronia.sdk.playerlib.player.ExoLoadUtil
import com.evronia.sdk.playerlib.player.MediaPlayerSetting
import com.evronia.sdk.playerlib.player.component.CacheComponent
import com.evronia.sdk.playerlib.player.component.MediaSessionComponent
import com.evronia.sdk.playerlib.player.exo.ExoPlayerAdapter
import com.evronia.sdk.playerlib.player.exo.PreLoadPlayerEventListener

class PlayerService : Service() {
    private val TAG = "PlayerService"
    /**
     * Only the delayed pause path clears this flag, and onCreate resets it.
     */
    private var isFirst = true
    private var notificationManager: MediaNotificationManager? = null
    /**
     * Session and cache components are attached before initPlayer runs on the controller. The
     * controller is then published through PlayerManager, where onStartCommand and onBind look it
     * up.
     */
    private fun initPlayer() {
        PlayerControllerImpl(this, ExoPlayerAdapter()).apply {
            this.playerComponentManager.setMediaSessionComponent(MediaSessionComponent())
            this.playerComponentManager.cacheComponent = CacheComponent()
            initPlayer(this@PlayerService)
        }.also {
            PlayerManager.bindController(it)
        }
        // 播放状态改变更新媒体会话
        PlayerManager.playStateChangeListener.registerCallback(
            this,
            object :
                PlayStateCallback {
                // Each playback state change refreshes the media session. The callback is keyed by
                // this service, which onDestroy uses to remove it.
                override fun onPlaybackStateChanged() {
                    MediaSessionManager.updateMediaSessionPlaybackStateForExo()
                }
            })
    }

    private fun initPreLoadPlayer() {
        // The false argument leaves audio focus unhandled by this preload player, and its load
        // control comes from ExoLoadUtil.
        val exoPlayer = ExoPlayer.Builder(this)
            //音频属性这里
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .build(),
                false
            )
            .setLoadControl(ExoLoadUtil.getPreLoadControl(this)) //loadControl设置
            //trackSelector - 选择媒体流容器中的轨道进行使用
            .setTrackSelector(DefaultTrackSelector(this))
            .build()

        exoPlayer.addListener(PreLoadPlayerEventListener())

        // The built player is kept only if MediaPlayerSetting and its preload implementation exist
        // at this point.
        MediaPlayerSetting.instance?.iPlayerImplManager?.absPlayerPreload
            ?.initPlay(exoPlayer)
    }

    override fun onCreate() {
        super.onCreate()
        // Players are set up before the foreground notification, so the controller is already
        // bound when the service goes foreground.
        initPlayer()
        initPreLoadPlayer()
        //初始标志为true
        isFirst = true
        notificationManager = MediaNotificationManager(this).also {
            it.init("MEDIA_PLAY_CHANNEL", "Media play service notification", 22)
            it.startForegroundService()
        }

        MediaPlayerSetting.instance?.iPlayerImplManager?.iPlayerNotify
            ?.playerServiceLaunched()
    }

    override fun onDestroy() {
        super.onDestroy()
        ProxyIManager.getLogProxyService()?.d(TAG, "PlayerService onDestroying")
        PlayerManager.onServiceDestroy(this)
        notificationManager?.destroy()
        PlayerManager.playStateChangeListener.removeCallback(this)
    }

    override fun onLowMemory() {
        ProxyIManager.getLogProxyService()?.d(TAG, "PlayerService onLowMemory")
        super.onLowMemory()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents without an action are ignored, including the null intent from a sticky restart,
        // and action names are compared ignoring case.
        intent?.action?.let {
            val playController: AbsPlayerController? = PlayerManager.playController
            val logProxyService = ProxyIManager.getLogProxyService()
            logProxyService?.d(TAG, "PlayerService onStartCommand action:$it")


            when {
                it.equals(PlayerActionState.PAUSE_ACTION, true) -> {
                    // 首次收到暂停动作时延迟执行播放/暂停切换
                    if (isFirst) {
                        // Handler() uses the calling thread's looper, here the main thread. Until
                        // a delayed toggle has run with a controller, each pause action schedules
                        // its own toggle 500 ms later. That toggle acts on the controller read
                        // when the action arrived.
                        Handler().postDelayed({
                            playController?.let {
                                it.playOrPause()
                                //将isFirst标志设置为false
                                isFirst = false
                            }
                        }, 500)
                    } else {
                        playController?.playOrPause()
                    }
                }
                it.equals(PlayerActionState.PREVIOUS_ACTION, true) -> {
                    playController?.pre()
                }
                it.equals(PlayerActionState.NEXT_ACTION, true) -> {
                    playController?.next(false)
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY
    }

    override fun onTrimMemory(level: Int) {
        ProxyIManager.getLogProxyService()?.d(TAG, "PlayerService onTrimMemory: $level")
        // Every branch only logs; nothing is released here.
        when (level) {
            TRIM_MEMORY_RUNNING_MODERATE, TRIM_MEMORY_RUNNING_LOW, TRIM_MEMORY_RUNNING_CRITICAL -> {
                ProxyIManager.getLogProxyService()?.d(
                    TAG,
                    "PlayerService onTrimMemory 手机内存不足，释放运行应用程序不需要的所有内存。level=15，则开始杀后台进程"
                )
            }
            TRIM_MEMORY_UI_HIDDEN -> {
                ProxyIManager.getLogProxyService()?.d(
                    TAG,
                    "PlayerService onTrimMemory 用户界面退到后台，内存中UI对象被释放"
                )
            }
            TRIM_MEMORY_BACKGROUND, TRIM_MEMORY_MODERATE, TRIM_MEMORY_COMPLETE -> {
                ProxyIManager.getLogProxyService()?.d(
                    TAG,
                    "PlayerService onTrimMemory 系统内存不足，正在释放尽可能多的内存。level=80，则最先被杀"
                )
            }
        }
        super.onTrimMemory(level)

    }

    /**
     * Binders receive the controller object itself, or null when none is bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return PlayerManager.playController
    }
}
