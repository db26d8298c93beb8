/*
 * Reports listening time for chapters to the play-log endpoint. playStat drops local items,
 * non-chapter data, and downloaded items played while offline. It then picks a stat type, logs
 * trace ids and hands the work to an IO coroutine. playStatistics fixes the operation to play and
 * forwards to playAndDownloadStatistics. That method builds a key-sorted parameter map and
 * encrypts it with the current client time. It posts the result with that time as a header and
 * parses the reply into a DataResult.
 */
package com.evronia.sdk

import android.app.Application

import dalsanex.tingshu.okhttplib.OkHttpUtils

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.player.DataType
import com.evronia.sdk.base.player.EntityType
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.player.model.MediaItem
import com.evronia.sdk.base.report.ReportDataEx
import com.evronia.sdk.base.report.constant.URLConstants
import com.evronia.sdk.base.report.service.ICusLrReporter
import com.evronia.sdk.base.util.NetWorkUtil
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.base.util.toAESCBCString

import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.TreeMap

class CusLrReporter : ICusLrReporter {
    override fun init(application: Application) {
    }

    /**
     * 上报播放时长
     */
    override fun playStat(mediaItem: MediaItem<*>?, playTimeLength: Long, playPosition: Long, speed: String?) {
        // Local items never report; a null item passes this check but stops at the cast below.
        if (mediaItem != null && mediaItem.dataType == DataType.TYPE_LOCAL) {
            return
        }
        val chapterInfo = mediaItem?.data as? ChapterInfo ?: return
        // Programs report with type 2 and everything else with 1; downstream, 1 becomes BookPlay
        // and 2 becomes SnsPlay, so a program chapter is sent as SnsPlay.
        var statType = 1
        if (chapterInfo.entityType == EntityType.TYPE_PROGRAM) {
            statType = 2
        }
        // dataType 为 1，或有网络且 dataType 为 2 时才上报
        if (DataType.TYPE_ONLINE == mediaItem?.dataType || (NetWorkUtil.isInternetAvailable() && DataType.TYPE_DOWNLOAD == mediaItem?.dataType)) {
            // Trace and content ids are looked up using the album id as a string.
            val parentId = chapterInfo.albumId
            val playTraceId = ReportDataEx.getPlayTraceId(parentId.toString())
            val pgContentId = ReportDataEx.getPgContentId(parentId.toString())
            val localSid = chapterInfo.resourceId

            ProxyIManager.getLogProxyService()?.d(
                "lr_player_trace",
                "playStat:parentId=$parentId,chapterId=${chapterInfo.resourceId},playTraceId=$playTraceId,pgContentId=$pgContentId"
            )

            ProxyIManager.getLogProxyService()?.d(
                "lr_player_trace",
                "PlayTimeUpload：StatType:$statType PlayTime:$playTimeLength"
            )
            // Each report runs in a new scope on the IO dispatcher, so the network call stays off
            // the caller's thread and playStat returns at once.
            CoroutineScope(Dispatchers.IO).launch {
                playStatistics(
                    playResId = localSid,
                    statType = statType,
                    playTimeLength = playTimeLength,
                    playSeekPosition = playPosition,
                    speed = speed,
                    extraInfo = null,
                    entityId = parentId,
                    section = chapterInfo.section,
                    srcEntryId = "0",
                    extraId = 0L,
                    extraTime = 0L,
                    traceId = playTraceId,
                    pgContentId = pgContentId,
                )
            }
        }
    }

    /**
     * playTimeLength is sent as playTime and playSeekPosition as stopTime in the posted
     * parameters.
     */
    private fun playStatistics(
        playResId: Long,
        statType: Int,
        playTimeLength: Long,
        playSeekPosition: Long,
        speed: String?,
        extraInfo: String?,
        entityId: Long,
        section: Int,
        srcEntryId: String?,
        extraId: Long,
        extraTime: Long,
        traceId: String?,
        pgContentId: String?
    ): DataResult<*>? {
        // Passes op 0, so opType is always play on this path.
        return playAndDownloadStatistics(
            playResId, 0, statType, playTimeLength, playSeekPosition, speed, extraInfo,
            entityId, section, srcEntryId, extraId, extraTime, traceId, pgContentId
        )
    }

    /**
     * @param op 0 为播放，其他为下载
     * @param playLogType 1 为 BookPlay，其他为 SnsPlay
     */
    private fun playAndDownloadStatistics(
        entitySonId: Long?,
        op: Int,
        playLogType: Int,
        playTime: Long?,
        stopTime: Long?,
        speed: String?,
        extraInfo: String?,
        entityId: Long?,
        section: Int,
        srcEntryId: String?,
        extraId: Long,
        extraTime: Long,
        traceId: String?,
        pgContentId: String?
    ): DataResult<*>? {
        // TreeMap keeps its keys sorted, so any iteration over the parameters sees them in key
        // order.
        val params = TreeMap<String, Any>()
        params["localTime"] = System.currentTimeMillis().toString()
        params["playLogType"] = if (playLogType == 1) "BookPlay" else "SnsPlay"
        params["opType"] = if (op == 0) "play" else "down"
        params["section"] = section
        // Null optional values are left out of the map rather than sent as null.
        if (entityId != null) {
            params["entityId"] = entityId
        }
        if (entitySonId != null) {
            params["entitySonId"] = entitySonId
        }
        if (playTime != null) {
            params["playTime"] = playTime
        }
        if (stopTime != null) {
            params["stopTime"] = stopTime
        }
        if (traceId != null) {
            params["traceId"] = traceId
        }
        if (speed != null) {
            params["speed"] = speed
        }
        ProxyIManager.getLogProxyService()?.d(
            "report_play_log",
            "==op=$op====playTime=$playTime====stopTime=$stopTime====speed=$speed"
        )
        // The same timestamp string goes into the Client-time header and into the encryption call,
        // so both carry one value.
        val clientTime = System.currentTimeMillis().toString()
        // The request runs on the current thread, and its result is read as text.
        val result = OkHttpUtils.postString()
            .url(URLConstants.API_PLAY_LOG)
            .addHeader("Client-time", clientTime)
            .content(params.toAESCBCString(clientTime))
            .build()
            .execute()
        // An empty or missing response yields null instead of a parse attempt.
        if (result.isNullOrEmpty()) {
            return null
        }
        // TypeToken carries the generic DataResult type to the Gson-based parser.
        return TryCatchGson().fromJson(result, object : TypeToken<DataResult<*>>() {}.type)
    }
}
