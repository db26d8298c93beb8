package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 联合会员单品方案对象
 *
 * @param unionVipCtg 联合会员业务方类型;1-QQ音乐,2-网易云,4-酷狗,5-酷我
 * @param traceId 分发/推荐串联信息
 */
data class UnionVipCtgInfo(
    val any: Any?,
    val unionVipCtg: String?,
    val traceId: String?
) : BaseModel()
