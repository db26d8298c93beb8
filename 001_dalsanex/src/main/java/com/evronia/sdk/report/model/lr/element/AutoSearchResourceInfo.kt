/*
 * Report payload for an automatic resource search: the previous page id, search key, trace id,
 * position, algorithm and data source. Every field except any may be null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * @Description 自动搜索资源
 */
data class AutoSearchResourceInfo(
    val any: Any?,
    /* 上一层页面id */
    val lastPageId: String?,
    /* 搜索词  申明唯一id，覆盖search_key属性接口*/
    val searchKey: String?,
    /* 请求唯一id  申明唯一id，覆盖trace属性接口 */
    val traceId: String?,
    /* action_pt */
    val actionPt: Int?,
    /*  over_all_pos*/
    val overAllPos: Int?,
    /* 自增key */
    val autoKey: String?,
    /* 搜索算法 */
    val algorithm: Int?,
    /* 数据源 */
    val eagleTf: String?
) : BaseModel() {
    companion object {
        /**
         * A const in the companion compiles to a static field of the outer class, which is where
         * Java serialization looks for this id.
         */
        private const val serialVersionUID = -928L
    }
}
