/*
 * Immutable advert element report carrying component id, publish type, slot, title, advert id,
 * target and type codes.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class AdvertReportInfo(
        val any: Any?,
        val identifier : Int,        // 组件标识
        val publishType : Int,
        val position : Int,       //坑位
        val advertTitle: String?, // 广告标题
        val advertId: Long,       // 广告ID
        val advertTarget: String?,
        val sourceType : Int,
        val advertType : Int,
        val clickReportOnly: Boolean, // true 仅发送点击
):BaseModel(){
    /**
     * Shorter constructor for callers without the flag; it passes clickReportOnly as false, so
     * reports built this way are not restricted to clicks.
     */
    @Suppress("LongParameterList")
    constructor(
            any      : Any?,
            identifier : Int,        // 组件标识
            publishType : Int,
            position : Int,       //坑位
            advertTitle: String?, // 广告标题
            advertId: Long,       // 广告ID
            advertTarget: String?,
            sourceType : Int,
            advertType : Int,
    ): this(any,identifier,publishType,position,advertTitle,advertId,advertTarget,sourceType,advertType,false)
    @Suppress("CompanionObjectInExtension")
    companion object{
        // Pins the serialization id to -26603L, the same value used by several other report
        // models.
        private const val serialVersionUID = -26603L
    }
}
