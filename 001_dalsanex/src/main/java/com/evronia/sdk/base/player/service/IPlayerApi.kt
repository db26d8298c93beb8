package com.evronia.sdk.base.player.service

import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import org.json.JSONObject

interface IPlayerApi {
    /**
     * Removal takes only the owner, so the owner alone must identify what gets unregistered.
     */
    fun registerPlayStateListener(owner: Any, callback: PlayStateCallback)
    fun unRegisterPlayStateListener(owner: Any)

    fun setPlayList(playList: List<MediaItem<*>>?, startIndex: Int, initData: JSONObject? = null)
    fun updatePlayingList(workList: List<ChapterInfo>?): List<ChapterInfo>

    /**
     * With no index given, playback of the new list starts at its first item.
     */
    fun play(playList: List<MediaItem<*>>?, startIndex: Int = 0)
    fun playIndex(index: Int, autoPlay: Boolean): Int
    fun playIndexWithIntercept(index: Int, autoPlay: Boolean): Int
    fun playCurrent(autoPlay: Boolean)

    fun play(autoPlay: Boolean): Int
    fun playOrPause()
    /**
     * Defaults to false, so a plain next() call is not treated as a play completion.
     */
    fun next(isPlayCompleted: Boolean = false): Int
    fun pre(): Int
    fun pause(): Int
    fun stop(forceStop: Boolean): Int
    fun prepare()
    fun seek(playPostion: Long): Long
    fun updateSeek(playPostion: Long, chapterInfo: MediaItem<*>?): Long

    fun setPlayMode(mode: Int): Int
    fun reversePlayList()
    fun getPlayMode(): Int
    /**
     * This no-argument overload is separate from updatePlayingList(workList), which returns the
     * resulting chapter list.
     */
    fun updatePlayingList()

    fun getPrevChapterInfo(): ChapterInfo?
    fun getCurrentChapterInfo(): ChapterInfo?
    fun getNextChapterInfo(): ChapterInfo?
    fun getCurrentPlayPosition(): Long
    fun getPlayState(): Int

    fun getCurMediaIndex(): Int
    fun getCurrentMediaItem(): MediaItem<*>?
    fun getPlayList(): List<MediaItem<*>>
    fun getCurMediaIndexInRandom(): Int
    fun clearPlayList()

    fun getDuration(): Long
    fun getBufferPos(): Long
    fun setSpeed(speed: Float)
    fun getSpeed(): Float
}
