package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 进入播放页按钮点击上报详情信息
 */
data class PlaySwitchBtnInfo(
    /**
     * 业务参数
     */
    val any: Any?,
    val mediaType: Int?,
    val mediaId: Long?,
    val sonId: Long?,
    val needExposure: Boolean = true
): BaseModel() {

    //仅传入业务参数和是否需要曝光
    constructor(
        any: Any?,
        needExposure: Boolean
    ): this(any, null, null, null, needExposure)
}
