package com.evronia.sdk.playerlib.core

import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.playerlib.model.InnerExoLoadControllParamNew
import com.evronia.sdk.playerlib.model.PreLoadBufferParam

/**
 * 播放器 附加参数
 */
interface IPlayerParamEx {
    /**
     * 智能缓冲参数
     * */
    fun getPreLoadBufferParam(): PreLoadBufferParam?

    /**
     * 读取节目名称
     * */
    fun getChapterName(item: MediaItem<*>): String?

    /**
     * 更新上一个播放的节目
     * */
    fun setPreChapterItem(chapterInfo: MediaItem<*>?)

    /**
     * ExoPlayer缓冲参数
     * */
    fun getLoadConfig(): InnerExoLoadControllParamNew?

    /**
     * 加载的大小
     * */
    fun getLoadSize(): Int
}
