/*
 * Declares a single callback that fires before the player service is destroyed.
 */
package com.evronia.sdk.base.player.service

interface IPlayerPreload {
    /**
     * 播放器服务将被销毁
     */
    fun playerServiceDestroy()
}
