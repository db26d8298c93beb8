package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

/**
 * 心跳上报结构体
 */
data class HeartBeatInfo(
    val heartType: Int,
    val eventType: Int,
    val mediaType: Int,
    val mediaId: Long
) : BaseModel()
