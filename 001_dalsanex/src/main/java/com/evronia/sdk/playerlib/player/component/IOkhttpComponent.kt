/*
 * Player component that provides an OkHttp call factory and a user-agent string.
 */
package com.evronia.sdk.playerlib.player.component

import com.evronia.sdk.playerlib.player.IPlayerComponent

import okhttp3.Call

interface IOkhttpComponent : IPlayerComponent {

    fun getOkHttpClient(): Call.Factory

    fun getUserAgent(): String
}
