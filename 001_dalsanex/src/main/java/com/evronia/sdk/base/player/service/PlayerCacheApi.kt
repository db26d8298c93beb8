/*
 * Declares the player's cache commands, each returning a Boolean: start, stop, clear and
 * clear-all, a size query, a max-size setting, and a check for usable cached data.
 */
package com.evronia.sdk.base.player.service

interface PlayerCacheApi{

    /**
     * 通知播放器进行缓存
     */
    fun startCache(): Boolean

    /**
     * 通知停止缓存
     */
    fun stopCache():Boolean

    /**
     * 通知清理缓存，如果在缓存过程中应该通知播放器停止缓存
     */
    fun clearCache():Boolean

    /**
     * 查询当前缓存大小
     */
    fun getCacheSize():Boolean


    /**
     * 通知播放器，
     * 设置自动缓存大小， 0 为手动，
     */
    fun setCacheMaxSize(mode:Long,nowMaxSize:Int):Boolean

    /**
     * 清理所有缓存
     */
    fun clearAllCaches():Boolean

    /**
     * 检测是否已有缓存可用
     */
    fun checkHasCached():Boolean
}
