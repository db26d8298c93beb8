/*
 * Supplies what the media session shows: it fetches a display bitmap by URL, reads it back as a
 * possibly null Bitmap, and names the Activity class to open.
 */
package com.evronia.sdk.base.player.service

import android.app.Activity
import android.graphics.Bitmap

interface  IMediaSessionProvider {
    /**
     * 下载展示图片
     */
    fun downloadDisPlayIcon(url: String)

    /**
     * 获取展示图标
     */
    fun getDisPlayIcon(url: String): Bitmap?

    /**
     * 获取展示页面 Class
     */
    fun getMediaSessionAct(): Class<out Activity>
}
