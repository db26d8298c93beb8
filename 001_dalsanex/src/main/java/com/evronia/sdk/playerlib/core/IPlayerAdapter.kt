/*
 * Describes the player-core adapter built on IPlayerAdapterApi's transport calls: it creates an
 * ExoPlayer, prepares media, reads position and state, and releases the player. State leaves the
 * adapter two ways. The single PlayerListener given to setPlayerListener receives state,
 * playWhenReady and error events, and it is also asked to request or abandon audio focus.
 * App-level IPlayerListener objects are added and removed separately. callMethodOnPlayCore passes
 * a method name and an optional parameter straight to the core.
 */
package com.evronia.sdk.playerlib.core

import android.content.Context

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer

import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.model.PlaybackState

interface IPlayerAdapter : IPlayerAdapterApi {

    /**
     * 当前播放状态监听（通过此监听器，通知其他类播放器的真实播放状态）
     */
    fun setPlayerListener(playerListener: PlayerListener?)

    /**
     * 应用内播放器监听
     */
    fun addListener(playerListener: IPlayerListener)

    /**
     * 移除应用内播放器监听
     */
    fun removeListener(playerListener: IPlayerListener)

    /**
     * 初始化播放器
     * @param context
     */
    fun initPlayer(context: Context): ExoPlayer?

    fun isInitPlayer(): Boolean

    /**
     * 从播放器内核回调到接口，再回调到Core层，提供各种播放状态
     */
    interface PlayerListener {
        // 在播放状态变化的时候回调
        fun onPlaybackStateChanged(state: PlaybackState)
        // playWhenReady 变化
        fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int)
        // 请求音频焦点
        fun requestPlayerAudioFocus(): Int?
        // 释放音频焦点
        fun abandonPlayerAudioFocus(): Int?
        // 异常
        fun onPlayerError(error: PlaybackException)
    }

    /**
     * 播放进度
     * */
    fun getCurrentPosition(): Long

    /**
     * The play parameters arrive as an untyped map, so the keys and value types must match what
     * the implementation reads.
     */
    fun prepare(context: Context, playParams: Map<String,Any>)

    /**
     * 获取播放状态
     * */
    fun getPlaybackState(): PlaybackState

    /**
     * 直接调用exoplayer内的方法
     * @param methodText 方法名
     * @param params 可选参数
     * @return Any 可能返回值，具体根据methodText
     * */
    fun callMethodOnPlayCore(methodText: String, params: Any?=null): Any?

    fun isPlayWhenReady(): Boolean

    /**
     * Frees the core created by initPlayer; isInitPlayer tells whether a core currently exists.
     */
    fun release()

    /**
     * 删除指定MediaItem音频的缓存文件
     * */
    fun deleteCachedMediaData(item:MediaItem<*>?)
}
