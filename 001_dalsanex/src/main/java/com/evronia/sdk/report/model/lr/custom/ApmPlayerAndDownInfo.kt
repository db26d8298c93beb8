/*
 * Describes one APM event defined by the SDK. The numeric type says what kind of event it is, and
 * value holds its attribute: either a code from the constants below or a JSON string, as
 * ApiRequestEmptyInfo sends. Only type and value are required. The P2P switch, domain, domain IP,
 * album ID and chapter ID default to null. With @JvmOverloads, Java callers get constructors that
 * leave off the trailing optional arguments.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * 此类属于sdk自定义的运营事件的实体类
 */
data class ApmPlayerAndDownInfo @JvmOverloads constructor(
        /**
         * 事件的类型
         */
        val type: Int?,

        /**
         * 事件属性值
         */
        val value: String?,

        /**
         * 客户端P2P的事件开关（0-客户端P2P开启；1-客户端P2P关闭）
         */
        val p2p: Int? = null,
        /**
         * 操作触发域名
         */
        val domain: String? = null,
        /**
         * 域名远程ip
         */
        val domainIp: String? = null,
        /**
         * 专辑ID（播放/下载专辑属性）
         */
        val bookId: String? = null,
        /**
         * 章节ID（播放/下载章节属性）
         */
        val chapterId: String? = null
) : BaseModel() {
    /**
     * Two sets of numbers share this object: event types (1-8 and 15-17, none repeated) and value
     * codes for particular types. The two sets overlap, so a value code has meaning only together
     * with its type. For example, 2 is both the picture-load-failure type and the player
     * first-episode-failure value, and 3 is both the picture-load-time type and the player
     * stalled-loading value.
     */
    companion object {
        /**
         * 下载的事件
         */
        const val APM_TYPE_DOWNLOAD = 1

        /**
         * 播放
         */
        const val APM_TYPE_PLAYER = 4

        /**
         * 播放事件播放失败1，只要服务错误码是以15,16,17开头的都是播放失败
         */
        const val APM_TYPE_PLAYER_VALUE_ALL_FAIL = 1

        /**
         * 播放事件播放失败2，播放第1集就播放失败，需要重试缓存并重新播放
         */
        const val APM_TYPE_PLAYER_VALUE_FIRST_FAIL = 2

        /**
         * 播放连续多个阶段都卡住，
         */
        const val APM_TYPE_PLAYER_VALUE_LOADING = 3

        /**
         * 下载事件下载失败
         */
        const val APM_TYPE_DOWNLOAD_VALUE_FAIL = 1

        /**
         * 下载事件下载失败2，第一次下载就失败，要重新刷新列表
         */
        const val APM_TYPE_DOWNLOAD_VALUE_FIRST_FAIL = 2

        /**
         * 下载事件正常
         */
        const val APM_TYPE_DOWNLOAD_VALUE_NORMAL = 0

        /**
         * 播放事件播放第一集缓存失败
         */
        const val APM_TYPE_PLAYER_FIRST_CACHE = 5

        /**
         * 图片加载时间
         */
        const val APM_TYPE_PIC_LOAD_TIME = 3

        /**
         * 图片加载失败
         */
        const val APM_TYPE_PIC_LOAD_FAIL = 2

        /**
         * 图片加载错误的value值,加载失败
         */
        const val APM_VALUE_TYPE_PIC_LOAD_FAIL = 1

        /**
         * 图片加载错误的value值,加载成功
         */
        const val APM_VALUE_TYPE_PIC_LOAD_SUCCESS = 0

        /**
         * Api 接口解析dns耗时（毫秒）
         */
        const val APM_TYPE_API_DNS_TIME = 6

        /**
         * Api 接口建立连接TCP的耗时（毫秒）
         */
        const val APM_TYPE_API_CONNECT_TIME = 7

        /**
         * Api 接口获取首包的时间耗时（毫秒），接口响应时间=建立连接耗时+首包耗时
         */
        const val APM_TYPE_API_FIRST_PACKAGE_TIME = 8

        /**
         * 启动 用户启动app一直到初始化完成
         */
        const val APM_TYPE_APP_START_TIME = 15

        /**
         * API接口耗时上报
         */
        const val APM_TYPE_API_PERFORMANCE = 16

        /**
         * API接口数据为空
         */
        const val APM_TYPE_API_REQUEST_EMPTY = 17
    }
}
