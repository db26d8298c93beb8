/*
 * Names the string keys under which values are saved to and read from a key-value store. Top-level
 * constants cover clock tracking and playback settings, and nested classes group keys for HTTP,
 * report, user and device-identifier data, each inside a companion object. Every key has a
 * distinct string; two constants sharing one in the same store would make their entries overwrite
 * each other.
 */
package com.evronia.sdk.base.common

/**
 * The top-level keys are read as MmkvKey.NAME, while the grouped ones below also need the nested
 * class name.
 */
object MmkvKey {

    /**
     * 最新拉取本地系统时间
     */

    const val LAST_OPEN_APP_SYS_TIME = "last_open_app_sys_time"

    /**
     * 系统时间倒退的次数
     */
    const val SYS_TIME_CHANGE_COUNT = "sys_time_change_count"

    /**
     * 上次更新服务器时间 --系统时间
     */
    const val LAST_UPDATE_SERVER_TIME_INTERVAL = "last_update_server_time_interval"

    /**
     * 后台返回的系统时间
     */
    const val SERVER_TIME = "server_time"

    /**
     * sdk 通用存储key
     */
    const val CACHED_SIZE_SETTING = "cached_size_setting"

    /**
     * 设置-播放设置-播放默认倍速
     */
    const val SETTING_PLAY_SPEED = "setting_play_speed"

    /**
     * 设置-播放设置-继续播放上次关闭时内容
     */
    const val SETTING_PLAY_CONTINUE_LAST = "setting_play_continue_last"

    /**
     * 播放设置-使用缓存
     */
    const val KEY_PLAY_USE_CACHE = "key_play_use_cache"

    /**
     * 设置-播放设置-自动播放下一集
     */
    const val KEY_SETTING_PLAY_AUTO_NEXT = "key_setting_play_auto_next"

    /**
     * Constants sit in companion objects and are read as MmkvKey.HttpKey.NAME, grouped by area.
     */
    class HttpKey {
        companion object {
            /**
             * Changing this string, or any key string, means entries saved under the old value are
             * no longer found.
             */
            const val PREF_KEY_TRUST_ALL_HTTPS_CERTIFICAT = "key_trust_all_https_certificat"
        }
    }

    class ReportKey {
        companion object {
            const val PREF_KEY_OSTAR_VERSION = "key_ostar_version"
            /**
             * These strings differ from UDIDKey.OSTAR_16 and OSTAR_36, so each pair names its own
             * separate entry.
             */
            const val PREF_KEY_DEVICE_OSTAR_16 = "key_device_ostar_16"
            const val PREF_KEY_DEVICE_OSTAR_36 = "key_device_ostar_36"
            const val PREF_KEY_DEVICE_OAID = "key_device_oaid"
            const val PREF_KEY_PLAYER_TRACE_ID = "key_player_trace_id"
            const val PREF_KEY_PLAYER_REC_TRACE_ID = "key_player_rec_trace_id"
        }
    }

    class UserKey {
        /**
         * USER_ACCESS_TOKEN_EXPIRE_TIME and USER_REFRESH_TOKEN_EXPIRE_TIME store under strings
         * without "token", and USE_RECOMMEND_MODE and USE_MODE under "user_" strings, so match
         * stored data by value, not by constant name.
         */
        companion object {
            /*用户id*/
            const val USER_ID = "user_id"
            /*用户openid*/
            const val USER_OPEN_ID = "user_open_id"
            /*用户信息*/
            const val USER_INFO = "user_info"
            /*用户头像*/
            const val USER_COVER = "user_cover"
            /*用户昵称*/
            const val USER_NIKE_NAME = "user_nike_name"
            /*用户token*/
            const val USER_ACCESS_TOKEN = "user_access_token"
            /*用户access_token超时时间*/
            const val USER_ACCESS_TOKEN_EXPIRE_TIME = "user_access_expire_time"
            /*用户refresh_token*/
            const val USER_REFRESH_TOKEN = "user_refresh_token"
            /*用户refresh_token超时时间*/
            const val USER_REFRESH_TOKEN_EXPIRE_TIME = "user_refresh_expire_time"
            /*用户vip到期时间*/
            const val USER_VIP_EXPIRE_TIME = "user_vip_expire_time"
            /*vip身份*/
            const val USER_STATE = "user_state"
            /*普通用户下的历史记录状态*/
            const val USE_RECOMMEND_MODE = "user_recommend_mode"
            /*vip用户下的历史记录状态*/
            const val USE_MODE = "user_use_mode"
            /*服务器时间*/
            const val USER_SERVER_TIME = "user_server_time"
        }
    }

    class UDIDKey {
        /**
         * Every key here carries the udid_ prefix, which keeps it apart from the similar entries
         * in ReportKey.
         */
        companion object {
            //lrid
            const val LRID = "udid_lrid"
            //广播
            const val BROAD = "udid_broad"
            //安卓id
            const val ANDROID_ID = "udid_android_id"
            //型号
            const val MODEL = "udid_model"
            //oaid
            const val OAID = "udid_oaid"
            //转厂使用的设备id
            const val TH_DEVICE_ID = "udid_th_device_id"

            /**
             * 包签名指纹
             */
            const val APK_SIGNATURE_FINGERPRINT = "udid_apk_signature_fingerprint"

            /**
             * 16位的ostar
             */
            const val OSTAR_16 = "udid_ostar_16"
            /**
             * 36位的ostar
             */
            const val OSTAR_36 = "udid_ostar_36"
        }
    }
}
