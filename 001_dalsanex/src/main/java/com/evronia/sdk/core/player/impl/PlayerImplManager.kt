/*
 * Collects the player library's pluggable hooks in one IPlayerImplManager. Listener,
 * download-status, notify and extra-parameter hooks start null for callers to assign. Queue saving
 * and initialization, record saving, counting, item requests, parameter switching, data fetching,
 * preloading and statistics get this package's default implementations at construction. Every slot
 * is a var, so any of them can be replaced later.
 */
package com.evronia.sdk.core.player.impl

import android.app.Application

import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.base.player.service.IAlbumDownloadStatus
import com.evronia.sdk.base.player.service.IPlayerNotify
import com.evronia.sdk.core.player.preload.PlayerPreloadManager
import com.evronia.sdk.playerlib.core.IMediaDataFetch
import com.evronia.sdk.playerlib.core.IPlayStatistics
import com.evronia.sdk.playerlib.core.IPlayerImplManager
import com.evronia.sdk.playerlib.core.IPlayerParamEx
import com.evronia.sdk.playerlib.core.IPlayerParamSwitch
import com.evronia.sdk.playerlib.core.MusicItemsRequester
import com.evronia.sdk.playerlib.core.PlayCounter
import com.evronia.sdk.playerlib.core.PlayQueueInitializer
import com.evronia.sdk.playerlib.core.PlayQueueSaver
import com.evronia.sdk.playerlib.core.PlayRecordSaver
import com.evronia.sdk.playerlib.player.exo.preload.AbsPlayerPreload

/**
 * The application is used only to build the preload manager.
 */
internal class PlayerImplManager(
        application: Application) : IPlayerImplManager {
    /**
     * Starts null, with no default listener.
     */
    override var exoPlayerListener: IPlayerListener? = null

    /**
     * 下载状态监听接口
     */
    override var iAlbumDownloadStatus: IAlbumDownloadStatus? = null

    /**
     *  播放状态监听接口
     */
    override var iPlayerNotify: IPlayerNotify? = null

    /**
     * 播放器参数 提供业务特殊参数
     */
    override var iPlayerParamEx: IPlayerParamEx? = null

    /**
     * 播放队列数据保存
     */
    override var playQueueSaver: PlayQueueSaver = PlayQueueSaverImpl()

    /**
     * 播放队列初始化
     */
    override var playQueueInitializer: PlayQueueInitializer = PlayQueueInitializerImpl()

    /**
     * 播放记录保存
     */
    override var playRecordSaver: PlayRecordSaver = PlayRecordSaverImpl()

    /**
     * 播放次数统计实现
     */
    override var playCounter: PlayCounter = PlayCounterImpl()

    /**
     * 播放队列添加
     */
    override var musicItemsRequester: MusicItemsRequester = ChapterItemRequester()

    /**
     * Default implementations, which callers may replace like the other slots.
     */
    override var iPlayerParamSwitch: IPlayerParamSwitch = DefaultIPlayerParamSwitchImpl()
    override var iMediaDataFetch: IMediaDataFetch = MediaDataFetchImpl()

    /**
     * 播放器预加载
     */
    override var absPlayerPreload: AbsPlayerPreload = PlayerPreloadManager(application)

    /**
     * Forwards statistics to the report proxy.
     */
    override var iPlayStatistics: IPlayStatistics = PlayerStatisticsImpl()
}
