/*
 * Groups reporting parameter keys by topic into four nested objects for login, audio, search and
 * favourites, plus one key in the companion, all as compile-time string constants. Callers reach
 * them through the class name, as TmePrivateParams.Login.TME_LOGIN_TYPE, and never need an
 * instance, since the class itself holds nothing else. The value string is the key itself, so
 * changing a value changes what a receiver reads while renaming a constant does not.
 */
package com.evronia.sdk.base.report.constant

/**
 * 私有参数
 */
class TmePrivateParams {

    object Login {

        const val TME_OPENID: String = "tme_openid"
        // 用户id
        const val TME_LOGIN_ACCOUNTID: String = "tme_login_accountid"
        // 登录状态 值范围：0 成功 非0 失败
        const val TME_LOGIN_RESULT: String = "tme_login_result"
        // 登录方式 0 手机号 1 第三方 11 微信 12 QQ 13 qq音乐
        const val TME_LOGIN_TYPE: String = "tme_login_type"
        // 0 首次登录 1 再次登录
        const val TME_LOGIN_MODE: String = "tme_login_mode"

    }

    /**
     * Mixes 'dt_' and 'tme_' keys in one group; DT_AUDIO_CONTENTID and TME_AUDIO_CONTENTID are two
     * different strings, as are DT_PLAY_DURATION and TME_FOREGROUND_PLAY_DURATION.
     */
    object Audio {

        const val TME_FOREGROUND_PLAY_DURATION: String = "tme_foreground_play_duration"
        // 音频内容id
        const val DT_AUDIO_CONTENTID: String = "dt_audio_contentid"
        const val DT_AUDIO_DURATION: String = "dt_audio_duration"
        // 播放时长
        const val DT_PLAY_DURATION: String = "dt_play_duration"
        // VIP/免费/Recover标记
        const val DT_AUDIO_TYPE: String = "dt_audio_type"
        const val TME_AUDIO_CONTENTID: String = "tme_audio_contentid"
        const val TME_MEDIA_ID: String = "tme_media_id"
        const val DT_AUDIO_SOURCE: String = "dt_audio_source"
        const val DT_AUDIO_RATE: String = "dt_audio_rate"
        // 是否试听
        const val TME_IS_TRY_LISTEN: String = "tme_is_try_listen"
        // 0:单曲循环 1:顺序 2:无限循环 3:选集
        const val DT_PLAY_MODE: String = "dt_play_mode"
        // （0：关；1：开）
        const val TME_EYEBALLS_STATUS: String = "tme_eyeballs_status"
        const val TME_MEDIA_TYPE: String = "tme_media_type"
        const val TME_PLAY_SOURCE: String = "tme_play_source"
        const val TME_ACOUSTICS_TYPE: String = "tme_acoustics_type"
        const val DT_PLAY_DEVICE_TYPE: String = "dt_play_device_type"
        const val DT_PLAY_DEVICES: String = "dt_play_devices"

    }


    /**
     * Unlike the login and audio groups, these keys and those in Fav carry no 'tme_' or 'dt_'
     * prefix, only 'search_'.
     */
    object Search {

        const val SEARCH_KEY: String = "search_key"
        const val SEARCH_STATUS: String = "search_status"
        // 查询来源
        const val SEARCH_FROM: String = "search_from"
        const val SEARCH_ID: String = "search_id"
        //搜索框弹窗 入口类型
        const val SEARCH_ENTRANCE: String = "search_entrance"
        // 0 插屏 1 搜索页
        const val SEARCH_ENTRANCE_TYPE: String = "search_entrance_type"

    }


    object Fav {

        const val FAV_TYPE: String = "fav_type"
        const val FAV_TARGET: String = "fav_target"
        const val FAV_TARGET_ID: String = "fav_target_id"
        const val FAV_CONTENT_ID: String = "fav_content_id"
        const val FAV_FROM: String = "fav_from"
        const val FAV_OPE: String = "fav_ope"

    }

    /**
     * A companion, so DT_PGID is read straight off the class as TmePrivateParams.DT_PGID without
     * naming a nested object.
     */
    companion object {
        const val DT_PGID = "dt_pgid"
    }


}
