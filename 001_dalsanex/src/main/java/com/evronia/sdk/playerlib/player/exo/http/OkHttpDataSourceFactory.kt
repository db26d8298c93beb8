package com.evronia.sdk.playerlib.player.exo.http

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.okhttp.OkHttpDataSource
import okhttp3.Call

/**
 * Data sources that load over the given OkHttp client, with the user agent (when given) and the
 * transfer listener (when given).
 */
@OptIn(UnstableApi::class)
class OkHttpDataSourceFactory(
    callFactory: Call.Factory,
    userAgent: String?,
    listener: TransferListener?,
) : DataSource.Factory {

    private val factory = OkHttpDataSource.Factory(callFactory).apply {
        userAgent?.let { setUserAgent(it) }
        listener?.let { setTransferListener(it) }
    }

    override fun createDataSource(): DataSource = factory.createDataSource()
}
