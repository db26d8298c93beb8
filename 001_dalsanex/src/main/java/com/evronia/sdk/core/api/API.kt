/*
 * Builds the full URL of each server endpoint the SDK calls by joining the configured
 * environment's host, a shared version prefix and a fixed path. The host is read from Config.env
 * once, when the object is initialized, and every URL string is derived from it at that moment.
 * Fields marked @JvmField appear to Java as static fields that callers can read and reassign.
 * PLAY_AND_DOWN is a read-only val, so Java reaches it through a getter instead.
 */
package com.evronia.sdk.core.api

import com.evronia.sdk.base.Config

/**
 * Kotlin creates this singleton on first access, so Config.env must already hold the intended
 * environment by the time any member here is first read, from Kotlin or Java.
 */
object API {

    //environment
    @JvmField
    var API_HOST = "" //host
    /**
     * API_PREFIX starts empty and is set by the init block below. Each URL reads it only once,
     * when its own initializer runs, so reassigning API_PREFIX later leaves the URLs already built
     * unchanged.
     */
    @JvmField
    var API_PREFIX = "" //prefix

    /**
     * Kotlin runs an object's property initializers and init blocks in the order they appear, so
     * this block must stay above the URL fields. Moved below them, every URL would be built from
     * the empty prefix, and SDK_INIT would be just "/config/init". With host <host>, API_PREFIX
     * becomes "<host>/carapi/v1" and SDK_INIT becomes "<host>/carapi/v1/config/init".
     */
    init {
        //Host of the configured environment.
        API_HOST = Config.env.host
        //Common prefix of all API paths.
        API_PREFIX = "$API_HOST/carapi/v1"
    }

    //init
    @JvmField
    var SDK_INIT: String = "${API_PREFIX}/config/init"

    //User
    @JvmField
    var USER_INFO:String = "${API_PREFIX}/user/info"
    @JvmField
    var USER_VIP_INFO:String = "${API_PREFIX}/user/vipInfo"
    @JvmField
    var USER_LOGIN_QRCODE:String = "${API_PREFIX}/user/login/qrcode"
    @JvmField
    var USER_LOGIN_QRCODE_STATUS = "${API_PREFIX}/user/login/qrcodeStatus"
    @JvmField
    var USER_LOGIN_SMS = "${API_PREFIX}/user/login/sms"
    @JvmField
    var USER_LOGIN_PHONE = "${API_PREFIX}/user/login/phone"
    // Recent listening
    @JvmField
    var USER_RECENT_LISTEN_LIST = "${API_PREFIX}/user/recent/listen/list"
    // Favorite
    @JvmField
    var USER_COLLECTION_LIST = "${API_PREFIX}/user/collection/list"
    @JvmField
    var USER_COLLECTION_ADD = "${API_PREFIX}/user/collection/add"
    // Folders
    @JvmField
    var USER_FOLDER_LIST = "${API_PREFIX}/recommend/collection/folder/list"
    @JvmField
    var USER_FOLDER_INFO = "${API_PREFIX}/recommend/collection/folder/info"
    //renew token
    @JvmField
    var USER_TOKEN_TICKET = "${API_PREFIX}/user/token/ticket"
    @JvmField
    var USER_LOGOUT = "${API_PREFIX}/user/logout"

    //home recommend
    @JvmField
    var RECOMMEND_RANK_GROUP:String = "${API_PREFIX}/recommend/rank/groups"
    @JvmField
    var RECOMMEND_RANK_ITEM_LIST:String = "${API_PREFIX}/recommend/rank/item/list"
    @JvmField
    var RECOMMEND_SIMILAR_ALBUM:String = "${API_PREFIX}/recommend/similar/album"
    @JvmField
    var RECOMMEND_SEARCH_WORDS:String = "${API_PREFIX}/recommend/search/words"
    @JvmField
    var RECOMMEND_LISTEN_GUESS:String = "${API_PREFIX}/recommend/listen/gues"

    //resource
    @JvmField
    var RESOURCE_ALBUM_INFO:String = "${API_PREFIX}/resource/album/info"
    @JvmField
    var RESOURCE_ALBUM_LIST:String = "${API_PREFIX}/resource/album/list"
    @JvmField
    var RESOURCE_ALBUM_CHAPTERS:String = "${API_PREFIX}/resource/album/chapters"
    @JvmField
    var RESOURCE_ANNOUNCER_INFO:String = "${API_PREFIX}/resource/anchor/info"
    @JvmField
    var RESOURCE_ANNOUNCER_ALBUMS:String = "${API_PREFIX}/resource/anchor/albums"
    @JvmField
    var RESOURCE_ALBUM_PATH:String = "${API_PREFIX}/resource/album/path"
    @JvmField
    var RESOURCE_ALBUM_AI_LRC_PATH:String = "${API_PREFIX}/resource/album/aiLrcPath"

    //order
    @JvmField
    var PAY_PURCHASED = "${API_PREFIX}/user/purchased/list"
    @JvmField
    var PAY_VIP_GEARS= "${API_PREFIX}/pay/vip/gears"
    @JvmField
    var PAY_ORDER_CREATE = "${API_PREFIX}/pay/order/create"
    @JvmField
    var PAY_ORDER_QUERY_PRICE = "${API_PREFIX}/pay/order/queryPrice"
    @JvmField
    var PAY_ORDER_CHANNEL = "${API_PREFIX}/pay/order/channel"
    @JvmField
    var PAY_ORDER_STATUS = "${API_PREFIX}/pay/order/status"
    @JvmField
    var VIP_EXCHANGE = "${API_PREFIX}/pay/exchange/init"

    //search
    @JvmField
    var SEARCH_TIPS = "${API_PREFIX}/search/tips"
    @JvmField
    var SEARCH_ALBUMS = "${API_PREFIX}/search/albums"

    //category filter
    @JvmField
    var FILTER_CATEGORY = "${API_PREFIX}/search/filter/category"
    @JvmField
    var FILTER_CATEGORY_ALBUM = "${API_PREFIX}/search/filter/albums" //Album list under filtering conditions

    //config
    @JvmField
    var CONFIG = "${API_PREFIX}/config/pull"

    //Discover
    @JvmField
    var DISCOVER_MODULE_DATA = "${API_PREFIX}/recommend/discovery/module/list"
    @JvmField
    var DISCOVER_SEARCH_WORD = "${API_PREFIX}/search/bottomWord"
    @JvmField
    var DISCOVER_RECOMMEND_BANNER = "${API_PREFIX}/recommend/discovery/banner/list"
    @JvmField
    var DISCOVER_SINGLE_MODULE_REFRESH = "${API_PREFIX}/recommend/discovery/module/change"

    //Urged update record of an album
    @JvmField
    var URGED_RECORD = "${API_PREFIX}/resource/album/addUrgedRecord"

    //Delete recent listening
    @JvmField
    var USER_RECENT_LISTEN_DEL = "${API_PREFIX}/user/recent/listen/del"

    //asr_sign
    @JvmField
    var ASR_SIGN = "${API_PREFIX}/config/TCApiSign"

    //play and download report
    val PLAY_AND_DOWN = "${API_PREFIX}/report/playLog"
}
