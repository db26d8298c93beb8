/*
 * Ad entrance report built from a payload and position id; media fields start null.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

class AdEntranceReportInfo(
    val any: Any?,
    val positionId: String?,  // 广告位id
): BaseModel(){
    /**
     * These are mutable, so callers set the media details after construction.
     */
    var mediaId: String? = null         //  媒体id
    var mediaName: String? = null       //  媒体名称
    var mediaType: Int? = null         //  媒体类型
    companion object{
        private const val serialVersionUID = -26606503L
    }
}
