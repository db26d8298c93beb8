/*
 * Immutable element report of source context: previous page, search key, trace id, overall
 * position, algorithm and source slot and content.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ActivityReportInfo(
        val any: Any ?,
        val lastPageId :String?, // 上一页面Id
        val searchKey: String?,
        val traceId: String?,
        val publishType: Int?,
        val advertTarget: String?,
        val overAllPos: Int?,
        val algorithm: Int?,      // 算法标识
        val srcOrder: Int?,       //来源坑位
        val srcContent: String?,  //来源内容值
        val srcType : Int = 1,         // 来源类型
        val eagleTf : String? = null,
): BaseModel() {
    @Suppress("CompanionObjectInExtension")
    companion object{
        private const val serialVersionUID = -26603L
        /**
         * srcType defaults to 1, which equals SRC_TYPE_TEXT; pass SRC_TYPE_PIC for image sources.
         */
        const val SRC_TYPE_TEXT = 1  // 文本
        const val SRC_TYPE_PIC  = 2  // 图片
    }
}
