/*
 * Holds one related-search report entry as a read-only BaseModel data class; identifier defaults
 * to null so callers may omit it, and wrapParams is an optional map.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

import java.util.HashMap

data class SearchRalateSearchInfo(
    val any: Any?,
    val identifier: Int? =null,
    val lastPageId: String?,
    val searchKey: String?,
    val traceId :String?,
    val pos: Int?,   //当前模块内位置
    val overAllPos: Int?, //算法模块的整体位置
    val publishType : Int?, //单独模块发布类型
    val algorithm    : Int?, //算法
    val wrapParams :  HashMap<String,Any?>?,
) : BaseModel()
