package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * Nothing has a default, so callers must pass every field, including isNeedReport.
 */
data class NewUserGiftInfo(
    val any: Any?,
    val identifier: Int?, // 1001:新用户首页现金红包 1002:领取新人白金会员 1003:其他
    val position: Int?, //领取红包类型与枚举 weal_status 相同 0: 可领取(红包提现) 1: 不满足条件 2: 已领取 3: 已过期 4:审核中
    val portraitMap: Map<String, Any?>?,//用户画像请传null
    val isNeedReport: Boolean
): BaseModel()
