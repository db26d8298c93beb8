/*
 * Groups the parts the player is configured with: page requester, notifier, extra and switch
 * parameters, download status, play-path fetch, statistics, preload, queue saving and restoring,
 * play records and counting. Members typed nullable may be left unset. All the others must hold a
 * value.
 */
package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.player.IPlayerListener
import com.evronia.sdk.base.player.service.IAlbumDownloadStatus
import com.evronia.sdk.base.player.service.IPlayerNotify
import com.evronia.sdk.playerlib.player.exo.preload.AbsPlayerPreload

/**
 * 播放器各处理逻辑的具体实现
 */
interface IPlayerImplManager {

    var musicItemsRequester: MusicItemsRequester

    var iPlayerNotify: IPlayerNotify?

    var iPlayerParamEx: IPlayerParamEx?

    var iPlayerParamSwitch: IPlayerParamSwitch

    var iAlbumDownloadStatus: IAlbumDownloadStatus?

    var iMediaDataFetch: IMediaDataFetch

    var iPlayStatistics: IPlayStatistics

    var absPlayerPreload: AbsPlayerPreload

    var exoPlayerListener: IPlayerListener?

    var playQueueSaver: PlayQueueSaver

    var playQueueInitializer: PlayQueueInitializer

    var playRecordSaver: PlayRecordSaver

    var playCounter: PlayCounter
}
