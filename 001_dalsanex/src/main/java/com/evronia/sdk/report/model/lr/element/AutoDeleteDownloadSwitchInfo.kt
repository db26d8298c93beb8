package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * @Description 自动删除下载开关按钮
 */
data class AutoDeleteDownloadSwitchInfo(
    val any: Any?,

    /* 开关开启/关闭 */
    val enable: Boolean
) : BaseModel()
