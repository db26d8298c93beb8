/*
 * Holds one search module's report data as a read-only BaseModel data class: its type, type name
 * and UUID, plus search key and algorithm.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class SearchModuleInfo(
    val any: Any?,
    val lastPageId: String?,
    val searchKey: String?,
    val srcOrder: Int?,
    val algorithm  :Int?,
    val searchModuleType :Int?, //模块类型
    val searchModuleTypeName:String?,  //模块类型名称
    val searchModuleUUID:String?    //模块UUID
) : BaseModel()
