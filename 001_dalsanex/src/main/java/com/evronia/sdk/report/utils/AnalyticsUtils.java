/*
 * Static helpers that gather reporting data for the DT SDK: stored device and account identifiers,
 * the launch start type, playback context parameters, and trace parameters derived from click
 * events. Identifier getters return "" and setters do nothing when ProxyIManager has no storage
 * service. setPublicParams and removeCustomPublicParams edit a process-wide ConcurrentHashMap,
 * which TmeDTParamsProvider merges into every realtime report. setClickEventParams parses a
 * click's udf_kv JSON, picks the first matching click category, and hands the parsed trace ids to
 * the matching TmeAnalyticsConfig initializer.
 */
package com.evronia.sdk.report.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.report.TmeAnalyticsConfig;
import com.evronia.sdk.base.report.TmeAnalyticsConfigParameter;
import com.evronia.sdk.base.storage.IStorageService;
import com.evronia.sdk.base.util.KUtilsKt;
import com.evronia.sdk.base.util.TryCatchGson;
import com.evronia.sdk.report.model.tme.UdfKvInfo;
import com.evronia.sdk.report.observer.impl.DtSdkInitObserver;
import com.evronia.sdk.report.provider.TmeDTParamsProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 集成上报 工具类
 */
public class AnalyticsUtils {

    /**
     * Log tag for the debug lines written by setClickEventParams and needOrderTraceId.
     */
    private static final String TAG = AnalyticsUtils.class.getSimpleName();
    /**
     * Bundle extra key; a true boolean under it marks the intent as coming from a push. It is read
     * only by getStartType.
     */
    private static final String FROM_PUSH = "from_push";

    /**
     * 获取存储的lrid
     *
     * @return lrid，无存储服务时为空串
     */
    public static String getLrid() {
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        if (storageService != null) {
            return storageService.getString("udid_lrid", "");
        }
        return "";
    }

    /**
     * Maps an incoming login type code to the reported one through a fixed table: 6→1, 0→3, 1→2,
     * 2→6, 4→7, 8→9. Codes 3 and 9 both give 8, and 5 and 11 both give 4. Any other code, such as
     * 7 or 10, falls through to the default of 10.
     */
    public static int getLoginType(int loginType) {
        int type = 10;
        if (loginType == 6) {
            type = 1;
        } else if (loginType == 0) {
            type = 3;
        } else if (loginType == 1) {
            type = 2;
        } else if (loginType == 2) {
            type = 6;
        } else if (loginType == 3 || loginType == 9) {
            type = 8;
        } else if (loginType == 4) {
            type = 7;
        } else if (loginType == 5 || loginType == 11) {
            type = 4;
        } else if (loginType == 8) {
            type = 9;
        }
        return type;
    }

    /**
     * 获取禁止 DT上报的机型
     *
     * @param context 上下文
     * @return 当前固定为空串
     */
    public static String getFilterDevices(@NonNull Application context) {
        return "";
    }

    /**
     * 获取应用是否在前台
     *
     * @return 应用是否在前台
     */
    public static boolean isForeground() {
        return DtSdkInitObserver.isForeground();
    }

    public static String getProcessNameByUid() {
        return KUtilsKt.getProcessNameByUid();
    }

    /**
     * 进程名未知或与包名相同时视为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Compares the process name with the package name by exact equality, so a process whose
        // name adds a suffix to the package name is not treated as the main process.
        return getProcessNameByUid() == null || getProcessNameByUid().equals(context.getPackageName());
    }

    /**
     * Returns the live shared map itself rather than a copy, so callers see later edits and their
     * own changes reach every subsequent realtime report.
     */
    public static Map<String, Object> getHippyPublishParamMap() {
        return hippyPublishParamMap;
    }

    /**
     * 保存中控sdk版本
     *
     * @param version   中控sdk版本
     */
    public static void setOstarVersion(String version) {
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        // A null version is skipped, so an already stored version is kept rather than overwritten.
        if (storageService != null && version != null) {
            storageService.putString("key_ostar_version", version);
        }
    }


    /**
     * 中控上报
     *
     * @param oaid      ostar sdk生成的oaid
     */
    public static void setOaid(String oaid) {
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        // A null oaid is skipped, leaving any previously stored value under key_device_oaid in
        // place.
        if (storageService != null && oaid != null) {
            storageService.putString("key_device_oaid", oaid);
        }
    }

    /**
     * 中控上报
     *
     * @param context  上下文
     * @param ostar16  ostar sdk生成的ostar16位码
     */
    public static void setOstar16(Application context, String ostar16) {
        // The context argument is unused; the value goes under udid_ostar_16, the key getOstar16
        // reads.
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        if (storageService != null) {
            storageService.putString("udid_ostar_16", ostar16);
        }
    }

    /**
     * 中控上报
     *
     * @param ostar36    ostar sdk生成的ostar36码
     */
    public static void setOstar36(Application context, String ostar36) {
        // The context argument is unused; the value goes under udid_ostar_36, the key getOstar36
        // reads.
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        if (storageService != null) {
            storageService.putString("udid_ostar_36", ostar36);
        }
    }


    /**
     * 获取中控上报的ostar16码
     *
     * @param context 上下文
     * @return ostar16
     */
    public static String getOstar16(Application context) {
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        if (storageService != null) {
            // Returns "" both when nothing is stored and when there is no storage service.
            return storageService.getString("udid_ostar_16", "");
        }
        return "";
    }

    /**
     * 获取中控上报的ostar36码
     *
     * @param context 上下文
     * @return ostar36
     */
    public static String getOstar36(Application context) {
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        if (storageService != null) {
            // Returns "" both when nothing is stored and when there is no storage service.
            return storageService.getString("udid_ostar_36", "");
        }
        return "";
    }


    public static void removeCustomPublicParams() {
        // Drops every parameter added through setPublicParams, so later realtime reports from
        // TmeDTParamsProvider carry none of them.
        hippyPublishParamMap.clear();
    }

    public static void setPublicParams(@NonNull Map<String, Object> params) {
        // Existing keys are replaced. ConcurrentHashMap rejects null keys and values with a
        // NullPointerException, so params must not contain nulls.
        hippyPublishParamMap.putAll(params);
    }

    /**
     * Sets TmeDTParamsProvider.START_TYPE from the launching intent instead of returning a value.
     * An action containing the package name plus ".action" gives 3. Otherwise ACTION_MAIN gives 0
     * even when the push flag is set, then the push flag gives 1, ACTION_VIEW gives 2, and
     * anything else, including a null action, gives 6. For example, a push intent whose action is
     * ACTION_VIEW gives 1.
     */
    public static void getStartType(Intent intent) {
        String uriStr = intent.getAction();
        Bundle bundle = intent.getExtras();
        boolean isFromPushIntent = false;
        // Intents without extras count as not coming from a push.
        if (bundle != null) {
            isFromPushIntent = bundle.getBoolean(FROM_PUSH, false);
        }
        // Substring match on the action, so any action beginning with or containing that prefix
        // selects type 3.
        if (uriStr != null && uriStr.contains(Config.INSTANCE.getPackageName() + ".action")) {
            TmeDTParamsProvider.START_TYPE = 3;
        } else {
            if (Intent.ACTION_MAIN.equals(uriStr)) {
                TmeDTParamsProvider.START_TYPE = 0;
            } else if (isFromPushIntent) {
                TmeDTParamsProvider.START_TYPE = 1;
            } else if (Intent.ACTION_VIEW.equals(uriStr)) {
                TmeDTParamsProvider.START_TYPE = 2;
            } else {
                TmeDTParamsProvider.START_TYPE = 6;
            }
        }
    }

    public static void putParams(HashMap<String, String> params) {
        // A null map is ignored. Eyeball status is "1" in the foreground and "2" otherwise. The
        // remaining fields are fixed "0" except the device type, which is read from AudioManager
        // at call time.
        if (params != null) {
            params.put("tme_eyeballs_status", isForeground() ? "1" : "2");
            params.put("dt_audio_rate", "0");
            params.put("dt_play_devices", "0");
            params.put("tme_acoustics_type", "0");
            params.put("tme_is_try_listen", "0");
            params.put("dt_play_device_type", String.valueOf(getPlayDeviceType()));
        }
    }

    /**
     * Checks outputs in priority order: wired headset 3, Bluetooth A2DP 2, speakerphone 1,
     * otherwise 0. A wired headset with Bluetooth also on therefore reports 3. Config.application
     * must be set before putParams calls this.
     */
    private static int getPlayDeviceType() {
        if (isWiredHeadsetOn(Config.application)) {
            return 3;
        } else if (isBluetoothA2dpOn(Config.application)) {
            return 2;
        } else if (isSpeakerphoneOn(Config.application)) {
            return 1;
        } else {
            return 0;
        }
    }

    private static boolean isWiredHeadsetOn(Context context) {
        return getAudioManager(context).isWiredHeadsetOn();
    }

    private static boolean isSpeakerphoneOn(Context context) {
        return getAudioManager(context).isSpeakerphoneOn();
    }

    private static boolean isBluetoothA2dpOn(Context context) {
        return getAudioManager(context).isBluetoothA2dpOn();
    }

    private static AudioManager getAudioManager(Context context) {
        // Looks up the audio service on every check, so one getPlayDeviceType call can make up to
        // three lookups.
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void sumOstarRequestResult(Application applicationContext, String resultType) {
        // ignore
    }

    public static void sumMdidOaidRequestResult(Application applicationContext, String resultType) {
        // ignore
    }

    public static void sumAudioKillAppReportCount(String name, String value) {
        // ignore
    }

    public static void sumAudioStopReportCount(String name, String value) {
        // ignore
    }

    /**
     * Acts only when eid is "dt_clck", compared ignoring case; any other event leaves the map
     * unchanged. A null parse result from TryCatchGson ends the call. The category checks run in
     * order and only the first match acts. For example, eid "audio_resource" with a non-empty
     * trace id takes the resource branch and reaches the music radio branch only when the trace id
     * is empty. "play_button" with a trace id always takes the resource branch.
     */
    public static void setClickEventParams(Map<String, String> map, String eid) {
        if ("dt_clck".equalsIgnoreCase(eid)) {
            String udfKv = map.get("udf_kv");
            TryCatchGson tryCatchGson = new TryCatchGson();
            final UdfKvInfo udfKvInfo = tryCatchGson.fromJson(udfKv, UdfKvInfo.class);
            if (udfKvInfo != null) {
                if (needResPlayTraceId(udfKvInfo)) {
                    String pgContentId = "";
                    // Without a current page, pgContentId stays "".
                    if (udfKvInfo.getCurpg() != null) {
                        pgContentId = udfKvInfo.getCurpg().getPgContentId();
                    }
                    if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                        ProxyIManager.INSTANCE.getLogProxyService().d(TAG, "资源点击" + "lr_trace_id:" + udfKvInfo.getLrTraceid() + "，media_id=" + udfKvInfo.getLrMediaId() + "，pgContentId=" + pgContentId);
                    }
                    // String.valueOf turns a missing media id into the text "null" rather than an
                    // empty string.
                    TmeAnalyticsConfig.initResPlayParameter(new TmeAnalyticsConfigParameter.Builder()
                            .setPgContentId(pgContentId)
                            .setRecTraceId(udfKvInfo.getLrRecTraceId())
                            .setPlayTraceId(udfKvInfo.getLrTraceid())
                            .setMediaId(String.valueOf(udfKvInfo.getLrMediaId()))
                            .setEagleTf(udfKvInfo.getLrTf())
                            .needTempSet(udfKvInfo.isNeedTempSet())
                            .build());
                    // Removes lr_need_temp_set from the event map after its value has been passed
                    // through needTempSet. The other branches leave that key in place.
                    map.remove("lr_need_temp_set");
                } else if (needFmPlayTraceId(udfKvInfo)) {
                    String pgContentId = "";
                    if (udfKvInfo.getCurpg() != null) {
                        pgContentId = udfKvInfo.getCurpg().getPgContentId();
                    }
                    if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                        ProxyIManager.INSTANCE.getLogProxyService().d(TAG, "电台点击" + "fm_trace_id:" + udfKvInfo.getLrTraceid() + "，radio_id=" + udfKvInfo.getLrRadioId() + "，pgContentId=" + pgContentId);
                    }
                    // The radio id goes through String.valueOf, so a missing id is sent as "null".
                    TmeAnalyticsConfig.initFmPlayParameter(new TmeAnalyticsConfigParameter.Builder()
                            .setPgContentId(pgContentId)
                            .setFmPlayTraceId(udfKvInfo.getLrTraceid())
                            .setLrFmId(String.valueOf(udfKvInfo.getLrRadioId()))
                            .build());
                } else if (needShortVideoPlayTraceId(udfKvInfo)) {
                    TmeAnalyticsConfig.initShortVideoParameter(new TmeAnalyticsConfigParameter.Builder()
                            .setDtEid(udfKvInfo.getEid())
                            .setShortVideoTraceId(udfKvInfo.getLrTraceid())
                            .build());
                } else if (needReaderTraceId(udfKvInfo)) {
                    TmeAnalyticsConfig.initReaderParameter(new TmeAnalyticsConfigParameter.Builder().setDtEid(udfKvInfo.getEid()).setReaderTraceId(udfKvInfo.getLrTraceid()).build());
                } else if (needOrderTraceId(udfKvInfo)) {
                    String pgContentId = "";
                    // The current page id is curpg's pgid, or "" when curpg is absent.
                    TmeAnalyticsConfig.initOrderParameter(new TmeAnalyticsConfigParameter.Builder().setOrderTraceId(udfKvInfo.getLrTraceid()).setCurPgid(udfKvInfo.getCurpg() != null ? udfKvInfo.getCurpg().getPgid() : pgContentId).build());
                } else if (needMusicRadioPlayTraceId(udfKvInfo)) {
                    String pgContentId = "";
                    if (udfKvInfo.getCurpg() != null) {
                        pgContentId = udfKvInfo.getCurpg().getPgContentId();
                    }
                    // Which of the two ids is filled depends on the media type. For type 7 with no
                    // station id, mediaId gets lr_media_id and songId is "". For type 6, songId
                    // gets it instead.
                    String mediaId = getMusicRadioId(udfKvInfo);
                    String songId = getMusicRadioSongId(udfKvInfo);
                    TmeAnalyticsConfig.initMusicRadioParameter(new TmeAnalyticsConfigParameter.Builder().setMusicRadioTraceId(udfKvInfo.getLrTraceid()).setMusicRadioId(mediaId).setMusicRadioSongId(songId).setPgContentId(pgContentId).build());
                }
            }
        }
    }

    /**
     * lr_media_id和lr_station_id统一处理获取电台ID
     *
     * @param mUdfKvInfo LrKvInfo对象
     * @return ’‘ || string
     */
    private static String getMusicRadioId(UdfKvInfo mUdfKvInfo) {
        // A non-empty lr_station_id always wins over lr_media_id. For example, with station "" and
        // media "42", type 7 gives "42" and type 6 gives "".
        final int mediaType = mUdfKvInfo.getLrMediaType();
        final String lrMediaId = mUdfKvInfo.getLrMediaId();
        final String lrStationId = mUdfKvInfo.getLrStationId();
        String mediaId;
        if (TextUtils.isEmpty(lrStationId)) {
            // 无lr_station_id时，仅媒体类型为7才取lr_media_id
            mediaId = (mediaType == 7) ? lrMediaId : "";
        } else {
            mediaId = lrStationId;
        }
        return mediaId;
    }

    /**
     * 获取音乐电台曲目ID，仅媒体类型为6时取lr_media_id
     *
     * @param mUdfKvInfo lrKvInfo对象
     * @return ”“ || string
     */
    private static String getMusicRadioSongId(UdfKvInfo mUdfKvInfo) {
        // For example, media "42" with type 6 gives "42", type 7 gives "", and an empty media id
        // gives "" for any type.
        int mediaType = mUdfKvInfo.getLrMediaType();
        String lrMediaId = mUdfKvInfo.getLrMediaId();
        String mediaId;
        if (TextUtils.isEmpty(lrMediaId)) {
            mediaId = "";
        } else {
            if (mediaType == 6) {
                mediaId = lrMediaId;
            } else {
                mediaId = "";
            }

        }
        return mediaId;
    }

    /**
     * 判断是否电台播放
     *
     * @param mUdfKvInfo lrKvInfo对象
     * @return true || false
     */
    private static boolean needFmPlayTraceId(UdfKvInfo mUdfKvInfo) {
        // Requires a non-empty trace id; it then accepts three element ids. Because
        // setClickEventParams checks the resource category first, "play_button" is handled there.
        if (TextUtils.isEmpty(mUdfKvInfo.getLrTraceid())) {
            return false;
        } else {
            if ("play_button".equals(mUdfKvInfo.getEid())) {
                return true;
            } else if ("radio_station_res".equals(mUdfKvInfo.getEid())) {
                return true;
            } else {
                return "radio_station_ctg_name".equals(mUdfKvInfo.getEid());
            }
        }
    }

    /**
     * 判断是否短视频播放
     *
     * @param mUdfKvInfo lrKvInfo对象
     * @return true || false
     */
    private static boolean needShortVideoPlayTraceId(UdfKvInfo mUdfKvInfo) {
        // No trace id check is made, so an empty or null trace id is passed on to
        // initShortVideoParameter.
        if ("short_video".equals(mUdfKvInfo.getEid())) {
            return true;
        } else {
            return "short_video_more_button".equals(mUdfKvInfo.getEid());
        }
    }

    /**
     * 判断是否音乐电台
     *
     * @param mUdfKvInfo lrKvInfo对象
     * @return true || false
     */
    private static boolean needMusicRadioPlayTraceId(UdfKvInfo mUdfKvInfo) {
        return "audio_resource".equals(mUdfKvInfo.getEid());
    }

    /**
     * 判断是否资源点击
     *
     * @param mUdfKvInfo lrKvInfo对象
     * @return true || false
     */
    private static boolean needResPlayTraceId(UdfKvInfo mUdfKvInfo) {
        // Requires a non-empty trace id; it then accepts "audio_resource", "to_listen_button" or
        // "play_button". This check runs before every other category.
        if (TextUtils.isEmpty(mUdfKvInfo.getLrTraceid())) {
            return false;
        } else {
            if ("audio_resource".equals(mUdfKvInfo.getEid())) {
                return true;
            } else if ("to_listen_button".equals(mUdfKvInfo.getEid())) {
                return true;
            } else {
                return "play_button".equals(mUdfKvInfo.getEid());
            }
        }
    }

    /**
     * 判断是否阅读点击下发trace_id
     *
     * @param mUdfKvInfo lrKvInfo对象
     * @return true || false
     */
    private static boolean needReaderTraceId(UdfKvInfo mUdfKvInfo) {
        // No trace id check is made; any "to_read_button" click starts reader tracing.
        return "to_read_button".equals(mUdfKvInfo.getEid());
    }

    /**
     * 判断是否订单相关点击下发trace_id
     *
     * @param mUdfKvInfo lrKvInfo对象
     * @return true || false
     */
    private static boolean needOrderTraceId(UdfKvInfo mUdfKvInfo) {
        // Only "vip_entrance" and "renew_continue_button" return true. Each logs a debug line when
        // a log service exists.
        if ("vip_entrance".equals(mUdfKvInfo.getEid())) {
            if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                ProxyIManager.INSTANCE.getLogProxyService().d(TAG, "needOrderTraceId:LrElementId.VIP_ENTRANCE");
            }
            return true;
        } else {
            String pgid = "";
            if (mUdfKvInfo.getCurpg() != null) {
                pgid = mUdfKvInfo.getCurpg().getPgid();
            }
            if ("renew_continue_button".equals(mUdfKvInfo.getEid())) {
                if (ProxyIManager.INSTANCE.getLogProxyService() != null) {
                    ProxyIManager.INSTANCE.getLogProxyService().d(TAG, "needOrderTraceId:LrElementId.DIALOG_ACTION_CONTINUE");
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Process-wide public parameter store. ConcurrentHashMap allows setPublicParams,
     * removeCustomPublicParams and report building to use it concurrently without external
     * locking.
     */
    private static final Map<String, Object> hippyPublishParamMap = new ConcurrentHashMap<>();
}
