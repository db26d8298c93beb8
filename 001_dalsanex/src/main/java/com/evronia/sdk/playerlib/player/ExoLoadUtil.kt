/*
 * Builds Media3 load controls for normal playback and for preloading, and maps track types to
 * default buffer sizes in bytes. Both factories wrap a CusExoLoadControll around a trimming
 * allocator and set its minimum-buffer cache ratio to 1. The preload variant also logs its bounds
 * and turns on preload mode.
 */
package com.evronia.sdk.playerlib.player

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.playerlib.model.PreloadParam
import com.evronia.sdk.playerlib.player.exo.CusExoLoadControll

@UnstableApi
object ExoLoadUtil {

    private const val PARAM_PLAYER_BUFFER_SETTING = "param_player_buffer_setting"

    val DEFAULT_VIDEO_BUFFER_SIZE = 13107200
    val DEFAULT_AUDIO_BUFFER_SIZE = 3538944
    val DEFAULT_TEXT_BUFFER_SIZE = 131072
    val DEFAULT_METADATA_BUFFER_SIZE = 131072

    /**
     * Sum for a muxed stream: 13107200 + 3538944 + 131072 = 16777216 bytes, with metadata left
     * out.
     */
    val DEFAULT_MUXED_BUFFER_SIZE =
        DEFAULT_VIDEO_BUFFER_SIZE + DEFAULT_AUDIO_BUFFER_SIZE + DEFAULT_TEXT_BUFFER_SIZE

    /**
     * TRACK_TYPE_DEFAULT gets the muxed sum; any type not listed throws IllegalStateException.
     */
    fun getDefaultBufferSize(
        trackType: @C.TrackType Int
    ): Int {
        return when (trackType) {
            C.TRACK_TYPE_DEFAULT -> DEFAULT_MUXED_BUFFER_SIZE
            C.TRACK_TYPE_AUDIO -> DEFAULT_AUDIO_BUFFER_SIZE
            C.TRACK_TYPE_VIDEO -> DEFAULT_VIDEO_BUFFER_SIZE
            C.TRACK_TYPE_TEXT -> DEFAULT_TEXT_BUFFER_SIZE
            C.TRACK_TYPE_METADATA -> DEFAULT_METADATA_BUFFER_SIZE
            else -> throw IllegalStateException()
        }
    }


    fun getLoadControl(context: Context): LoadControl {
        // The allocator trims on reset and hands out 65536-byte blocks; the control gets the bound
        // pairs 50000/50000 and 5000/5000 and C.LENGTH_UNSET as its byte target.
        var loadControl: CusExoLoadControll =
            CusExoLoadControll(
                DefaultAllocator(true, 64*1024),
                50000,
                50000,
                5000,
                5000,
                C.LENGTH_UNSET,
                true
            )

        loadControl.setMinBufferUsCacheRatio(1f)
        return loadControl
    }

    fun getPreLoadControl(context: Context): LoadControl {
        var loadControl: CusExoLoadControll =
            CusExoLoadControll(
                DefaultAllocator(true, 64*1024),
                3600000,
                3660000,
                2500,
                5000,
                C.LENGTH_UNSET,
                true
            )
        // The logged numbers are literals copied from the constructor call, so they must change
        // together with it; if the log proxy is null, nothing is logged.
        ProxyIManager.getLogProxyService()
            ?.d(
                "ExoLoadUtil===",
                " getPreLoadControl 14 minBufferUs=" + 3600000 + " maxBufferUs=" + 3660000
            )
        loadControl.setMinBufferUsCacheRatio(1f)
        // Only this factory enables preload mode.
        loadControl.setPreLoad(true)
        return loadControl
    }


    /**
     * Always returns null, so callers must handle a missing PreloadParam.
     */
    fun initPreBufferSize(context: Context): PreloadParam? {


        return null
    }
}
