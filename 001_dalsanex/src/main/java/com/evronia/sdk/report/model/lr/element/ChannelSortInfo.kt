package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 频道排序控件
 */
data class ChannelSortInfo(val any: Any?, val type: Int) : BaseModel()
