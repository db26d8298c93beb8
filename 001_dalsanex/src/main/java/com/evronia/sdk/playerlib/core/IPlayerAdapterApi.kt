package com.evronia.sdk.playerlib.core

/**
 * 播放器内核初始化后，执行播放相关操作的方法
 * */
interface IPlayerAdapterApi {

    // 播放
    fun play(playWhenReady: Boolean): Int
    // 暂停
    fun pause(): Int
    // 停止
    fun stop(isPrepareState: Boolean): Int
    // 获取播放进度
    fun getCurrentPlayPosition(): Long
    // 获取总时长
    fun getDuration(): Long
    // 获取缓冲的位置
    fun getBufferPos(): Long
    // 设置播放速度
    fun setSpeed(speed: Float)
    // 获取播放速度
    fun getSpeed(): Float
    // seek
    fun seek(position: Long): Long
}
