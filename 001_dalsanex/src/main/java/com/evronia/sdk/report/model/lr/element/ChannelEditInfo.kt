package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 频道编辑控件
 */
data class ChannelEditInfo(val any: Any?, val type: Int) : BaseModel()
