/*
 * Derives report fields for a resource. Trace ids and the page content id come from the analytics
 * config only when its media id matches the resource. Trace ids found there are saved as
 * "resourceId@traceId" and read back from the store otherwise. Chapter id and resource type come
 * from a MediaItem's ChapterInfo data, or else from caller defaults.
 */
package com.evronia.sdk.base.report

import android.text.TextUtils
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem

object ReportDataEx {

    /**
     * Returns the saved id only if the string splits into exactly two parts and the first equals
     * resourceId: "42@abc" gives "abc" for "42" and "" for "7".
     */
    private fun getLocalPlayTraceId(resourceId: String): String {
        val savedStr =
            ProxyIManager.getStoreProxyService()?.getString("key_player_trace_id", "")
        if (!TextUtils.isEmpty(savedStr)) {
            val splits =
                savedStr!!.split("@".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (splits.size == 2 && !TextUtils.isEmpty(splits[0])) {
                if (splits[0] == resourceId) {
                    return splits[1]
                }
            }
        }
        return ""
    }

    /**
     * Same parsing as getLocalPlayTraceId, but on its own store key.
     */
    private fun getLocalRecTraceId(resourceId: String): String {
        val savedStr = ProxyIManager.getStoreProxyService()
            ?.getString("key_player_rec_trace_id", "")
        if (!TextUtils.isEmpty(savedStr)) {
            val splits =
                savedStr!!.split("@".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (splits.size == 2 && !TextUtils.isEmpty(splits[0])) {
                if (splits[0] == resourceId) {
                    return splits[1]
                }
            }
        }
        return ""
    }

    /**
     * Any resource other than the config's current media id gets an empty string.
     */
    fun getPgContentId(resourceId: String): String {
        val cpID = TmeAnalyticsConfig.getMediaId()
        return if (cpID == resourceId) {
            TmeAnalyticsConfig.getPgContentId()
        } else {
            ""
        }
    }

    /**
     * 取到后按 "资源id@traceId" 保存，取不到时读取本地保存的值
     */
    fun getPlayTraceId(resourceId: String): String {
        // Saving overwrites the single stored pair, so the fallback only recalls the latest
        // resource.
        val cpID = TmeAnalyticsConfig.getMediaId()
        if (cpID == resourceId) {
            val value = TmeAnalyticsConfig.getPlayTraceId()
            if (!TextUtils.isEmpty(value)) {
                ProxyIManager.getStoreProxyService()?.putString(
                    "key_player_trace_id",
                    "$cpID@$value"
                )
                return value
            }
        }
        // Also returns "" when no store proxy exists or nothing matches.
        return getLocalPlayTraceId(resourceId)
    }

    fun getRecTraceId(resourceId: String): String {
        val cpID = TmeAnalyticsConfig.getMediaId()
        if (cpID == resourceId) {
            val value = TmeAnalyticsConfig.getRecTraceId()
            if (!TextUtils.isEmpty(value)) {
                ProxyIManager.getStoreProxyService()?.putString(
                    "key_player_rec_trace_id",
                    "$cpID@$value"
                )
                return value
            }
        }
        return getLocalRecTraceId(resourceId)
    }

    fun getAudioChapterId(item: MediaItem<*>?): String {
        return getChapterId(item, 0).toString()
    }

    /**
     * Returns defaultId when the item is null or its data is not a ChapterInfo.
     */
    fun getChapterId(item: MediaItem<*>?, defaultId: Long): Long {
        val chapterInfo = item?.data as? ChapterInfo
        return chapterInfo?.resourceId ?: defaultId
    }

    fun getRadioId(item: MediaItem<*>?): String {
        return ""
    }

    /**
     * Same fallback as getChapterId, but reads entityType.
     */
    fun getResourceType(item: MediaItem<*>?, defaultType: Int): Int {
        val chapterInfo = item?.data as? ChapterInfo
        return chapterInfo?.entityType ?: defaultType
    }
}
