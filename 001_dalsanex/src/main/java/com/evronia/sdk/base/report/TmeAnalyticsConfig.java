/*
 * Holds reporting identifiers in static fields shared across the process. Its getters return ""
 * whenever a field is null or empty. Values arrive directly through the setCur... and init...
 * methods, or in two stages: initResPlayParameter with needTempSet true, or setTempPlayResParams,
 * fills the TEMP_ fields, and setCurPlayResParams later copies them into the current fields only
 * when the played id matches the staged media id. The clear methods reset groups of fields to "".
 * The fields have no synchronization, so the last writer wins.
 */
package com.evronia.sdk.base.report;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evronia.sdk.base.ProxyIManager;

public class TmeAnalyticsConfig {
    private static final String TAG = "TmeAnalyticsConfig";
    /**
     * Shared by the resource, FM and music radio setters, so it holds whichever of them wrote
     * last; getMusicRadioPgContentId reads it too.
     */
    private static String PG_CONTENT_ID;
    private static String PLAY_TRACE_ID;
    private static String REC_TRACE_ID;
    private static String MEDIA_ID;
    /**
     * Has no plain getter; getMusicRadioSongTranceId is the only reader.
     */
    private static String MUSIC_RADIO_TRACE_ID;
    /**
     * Written by both the reader and short video paths and cleared by both of their clear methods,
     * so either one wipes it for the other.
     */
    private static String DT_EID;
    private static String LR_TF;
    private static String READER_TRACE_ID;
    private static String CUR_PAGE_ID;
    private static String SHORT_VIDEO_TRACE_ID;
    private static String ORDER_TRACE_ID;
    private static String FM_TRACE_ID;
    private static String FM_ID;
    private static String MUSIC_RADIO_ID;
    private static String MUSIC_RADIO_SONG_ID;

    /**
     * Staging values that take effect only when setCurPlayResParams is called with a matching id.
     */
    private static String TEMP_PLAY_TRACE_ID;
    private static String TEMP_PG_CONTENT_ID;
    private static String TEMP_MEDIA_ID;
    private static String TEMP_REC_TRACE_ID;
    /**
     * Only initResPlayParameter sets this; setTempPlayResParams leaves it alone, so a later
     * promotion copies whatever value it held before (null at start).
     */
    private static String TEMP_REC_LR_TF;

    /**
     * Every getter in this class follows the same pattern: a null or empty field comes back as "",
     * so callers never receive null.
     */
    public static String getRadioTrace() {
        if (!TextUtils.isEmpty(FM_TRACE_ID)) {
            return FM_TRACE_ID;
        } else {
            return "";
        }
    }

    public static String getRadioId() {
        if (!TextUtils.isEmpty(FM_ID)) {
            return FM_ID;
        } else {
            return "";
        }
    }

    public static String getOrderTraceId() {
        if (!TextUtils.isEmpty(ORDER_TRACE_ID)) {
            return ORDER_TRACE_ID;
        } else {
            return "";
        }
    }

    public static String getTempPlayTraceId() {
        if (!TextUtils.isEmpty(TEMP_PLAY_TRACE_ID)) {
            return TEMP_PLAY_TRACE_ID;
        } else {
            return "";
        }
    }

    public static String getCurPgid() {
        if (!TextUtils.isEmpty(CUR_PAGE_ID)) {
            return CUR_PAGE_ID;
        } else {
            return "";
        }
    }

    public static String getShortVideoTraceId() {
        if (!TextUtils.isEmpty(SHORT_VIDEO_TRACE_ID)) {
            return SHORT_VIDEO_TRACE_ID;
        } else {
            return "";
        }
    }

    public static String getReaderTraceId() {
        if (!TextUtils.isEmpty(READER_TRACE_ID)) {
            return READER_TRACE_ID;
        } else {
            return "";
        }
    }

    public static String getDtEid() {
        if (!TextUtils.isEmpty(DT_EID)) {
            return DT_EID;
        } else {
            return "";
        }
    }

    public static String getPlayTraceId() {
        if (!TextUtils.isEmpty(PLAY_TRACE_ID)) {
            return PLAY_TRACE_ID;
        } else {
            return "";
        }
    }

    public static String getPgContentId() {
        if (!TextUtils.isEmpty(PG_CONTENT_ID)) {
            return PG_CONTENT_ID;
        } else {
            return "";
        }
    }

    public static String getRecTraceId() {
        if (!TextUtils.isEmpty(REC_TRACE_ID)) {
            return REC_TRACE_ID;
        } else {
            return "";
        }
    }

    public static String getLrTf() {
        if (!TextUtils.isEmpty(LR_TF)) {
            return LR_TF;
        } else {
            return "";
        }
    }

    public static String getMediaId() {
        if (!TextUtils.isEmpty(MEDIA_ID)) {
            return MEDIA_ID;
        } else {
            return "";
        }
    }


    /**
     * 设置电台相关一些参数
     */
    public static void setCurFmPlayParams(String fmId, String fmTraceId, String pg_content_id) {
        Log.d(TAG, "setCurFmPlayParams:重新赋值电台traceid等相关参数，fmTraceId=" + fmTraceId + "，fmId=" + fmId);
        // Also overwrites PG_CONTENT_ID, so getPgContentId reports the station's value until
        // another path writes it.
        FM_ID = fmId;
        FM_TRACE_ID = fmTraceId;
        PG_CONTENT_ID = pg_content_id;
    }

    /**
     * 设置音乐电台相关参数
     */
    public static void setCurMusicRadioParams(String musicRadioId, String musicRadioSongId, String musicRadioTraceId, String pgContentId) {
        // The stored song id is what getMusicRadioSongTranceId and getMusicRadioPgContentId later
        // match against.
        MUSIC_RADIO_ID = musicRadioId;
        MUSIC_RADIO_SONG_ID = musicRadioSongId;
        MUSIC_RADIO_TRACE_ID = musicRadioTraceId;
        PG_CONTENT_ID = pgContentId;
    }

    /**
     * 设置临时参数：资源未播放前临时参数
     */
    public static void setTempPlayResParams(String pgContentId, String mediaId, String lrRecTraceId, String playTraceId) {
        // Writes only four staging fields; TEMP_REC_LR_TF keeps its earlier value.
        TEMP_PLAY_TRACE_ID = playTraceId;
        TEMP_PG_CONTENT_ID = pgContentId;
        TEMP_MEDIA_ID = mediaId;
        TEMP_REC_TRACE_ID = lrRecTraceId;
    }

    /**
     * 切换到本资源时，用临时参数替换当前参数
     */
    public static void setCurPlayResParams(long id) {
        // For example, id 12345 becomes "12345", and promotion goes ahead only if TEMP_MEDIA_ID is
        // exactly "12345"; a null TEMP_MEDIA_ID makes equals return false, so the method returns
        // early.
        String mediaId = String.valueOf(id);
        if (!mediaId.equals(TEMP_MEDIA_ID)) {
            return;
        }
        ProxyIManager.INSTANCE.getLogProxyService().d(TAG, "setCurPlayResParams:重新赋值资源traceid等相关参数");
        // Copies all five staged values, nulls included. The TEMP_ fields are not cleared, so a
        // repeat call with the same id copies them again.
        PLAY_TRACE_ID = TEMP_PLAY_TRACE_ID;
        MEDIA_ID = TEMP_MEDIA_ID;
        PG_CONTENT_ID = TEMP_PG_CONTENT_ID;
        REC_TRACE_ID = TEMP_REC_TRACE_ID;
        LR_TF = TEMP_REC_LR_TF;
    }

    public static void initResPlayParameter(TmeAnalyticsConfigParameter parameter) {
        // needTempSet decides whether the values are staged for a later setCurPlayResParams or
        // take effect at once. The parameter must be non-null.
        if (parameter.needTempSet) {
            TEMP_PLAY_TRACE_ID = parameter.playTraceId;
            TEMP_PG_CONTENT_ID = parameter.pgContentId;
            TEMP_MEDIA_ID = parameter.mediaId;
            TEMP_REC_TRACE_ID = parameter.lrRecTraceId;
            TEMP_REC_LR_TF = parameter.eagleTf;
        } else {
            PLAY_TRACE_ID = parameter.playTraceId;
            PG_CONTENT_ID = parameter.pgContentId;
            MEDIA_ID = parameter.mediaId;
            REC_TRACE_ID = parameter.lrRecTraceId;
            LR_TF = parameter.eagleTf;
        }
    }

    public static void initOrderParameter(TmeAnalyticsConfigParameter parameter) {
        // Both fields are overwritten even with null; the getters then return "".
        CUR_PAGE_ID = parameter.curPgid;
        ORDER_TRACE_ID = parameter.orderTraceId;
    }

    public static void setOrderTraceId(String orderTraceId) {
        ORDER_TRACE_ID = orderTraceId;
    }

    public static void initReaderParameter(TmeAnalyticsConfigParameter parameter) {
        DT_EID = parameter.dtEid;
        READER_TRACE_ID = parameter.readerTraceId;
    }

    public static void initShortVideoParameter(TmeAnalyticsConfigParameter parameter) {
        DT_EID = parameter.dtEid;
        SHORT_VIDEO_TRACE_ID = parameter.shortVideoTraceId;
    }

    public static void initFmPlayParameter(TmeAnalyticsConfigParameter parameter) {
        FM_ID = parameter.fmId;
        FM_TRACE_ID = parameter.fmPlayTraceId;
    }

    public static void initMusicRadioParameter(TmeAnalyticsConfigParameter parameter) {
        MUSIC_RADIO_ID = parameter.musicRadioId;
        MUSIC_RADIO_SONG_ID = parameter.musicRadioSongId;
        MUSIC_RADIO_TRACE_ID = parameter.musicRadioTraceId;
    }

    public static void clearParams() {
        // Resource, order and FM fields are left untouched here.
        clearReaderParams();
        clearShortVideoParams();
        clearMusicRadioParams();
    }

    public static void clearMusicRadioParams() {
        MUSIC_RADIO_TRACE_ID = "";
        MUSIC_RADIO_ID = "";
        MUSIC_RADIO_SONG_ID = "";
    }

    public static void clearShortVideoParams() {
        DT_EID = "";
        SHORT_VIDEO_TRACE_ID = "";
    }

    public static void clearReaderParams() {
        // DT_EID is the same field the short video path uses.
        DT_EID = "";
        READER_TRACE_ID = "";
    }

    /**
     * musicRadioId is not read; the match uses the song id alone. For example, if the stored song
     * is "s1" with trace "t1", then ("r9", "s1") returns "t1" and ("r9", "s2") returns "".
     * musicRadioSongId must be non-null, because equals is called on it.
     */
    public static String getMusicRadioSongTranceId(@NonNull String musicRadioId, @NonNull String musicRadioSongId) {
        if (!TextUtils.isEmpty(MUSIC_RADIO_TRACE_ID)) {
            if (musicRadioSongId.equals(MUSIC_RADIO_SONG_ID)) return MUSIC_RADIO_TRACE_ID;
        }
        return "";
    }

    public static String getMusicRadioPgContentId(@NonNull String musicRadioId, @NonNull String musicRadioSongId) {
        // PG_CONTENT_ID may have been written by the resource or FM path, yet it is returned
        // whenever the song id matches.
        if (!TextUtils.isEmpty(PG_CONTENT_ID)) {
            if (musicRadioSongId.equals(MUSIC_RADIO_SONG_ID)) return PG_CONTENT_ID;
        }
        return "";
    }

}
