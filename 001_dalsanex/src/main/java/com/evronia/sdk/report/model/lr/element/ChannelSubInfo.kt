package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 频道订阅控件
 */
data class ChannelSubInfo(val any: Any?, val type: Int) : BaseModel()
