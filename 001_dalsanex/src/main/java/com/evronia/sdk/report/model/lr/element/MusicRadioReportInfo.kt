package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * This is a plain class, not a data class, so equality is by identity. The mutable fields below
 * are set after construction.
 */
class MusicRadioReportInfo constructor(
    val any: Any?,
    val identifier: Int?, // 功能分类:id播放（电台树界面，搜索界面）:1001 目录播放（电台树界面）:1002 每日推荐（电台树界面）:1003 功能分类（电台树界面，搜索界面）:1004
    val mediaType: Int? = -1, // 分类节目单的类型：系统级别电台：1；自定义别电台：2
    val ctgMediaId: String? = null, // 分类模块id：功能分类queueId；每日推荐moduleId 、
    val ctgMediaName: String? = null, // 分类模块名称：功能分类queueName；每日推荐queueName 、
    val mediaId: String? = null, // 播放节目单唯一标示：唯一标示
    val mediaName: String? = null, // 播放节目流标题：课程路径、歌曲名称
    val srcTitle: String? = null, //来源标题
    val traceId: String?
): BaseModel() {
    companion object {
        /**
         * The companion puts this in a static field of the enclosing class, where Java
         * serialization looks for it.
         */
        private const val serialVersionUID = -295545345L
    }

    var elementId: String? = null
    //如果没有传值，就用数据里面的ctgMediaId
    var must_ctgMediaId: Boolean = false
    //如果没有传值，就用数据里面的ctgMediaName
    var must_ctgMediaName: Boolean = false
    var collectStatus: Int? = null//  收藏状态:0未收藏 1已收藏
    var likeStatus: Int? = null//  点赞状态 0 ：取消点赞 1：点赞
    var stationId: String? = null//电台id：电台
    var stationName: String? = null//电台名称：电台
    var dynamicParams: Map<String, Any?>? = null//动态参数

    var srcId: Int? = null//1001 id播放（电台树界面，搜索界面）1002 目录播放（电台树界面）1003 每日推荐（电台树界面）1004  功能分类（电台树界面，搜索界面）
}
