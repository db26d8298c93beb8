@file:JvmName("IPlayerParamExKt")

package com.evronia.sdk.playerlib.core

/**
 * 播放器缓冲信息参数
 */
const val PARAM_PLAYER_BUFFER_SETTING_NEW = "param_player_buffer_setting_new"
