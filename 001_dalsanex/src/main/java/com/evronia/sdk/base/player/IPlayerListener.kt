package com.evronia.sdk.base.player

/**
 * @Description: 播放器状态相关的回调接口
 */
interface IPlayerListener
