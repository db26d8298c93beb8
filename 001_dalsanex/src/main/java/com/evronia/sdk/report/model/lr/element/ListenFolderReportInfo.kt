/*
 * Holds a folder's report data: the folder, its list, module and overall positions, and the search
 * and trace context it came from.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * The last three fields default to null, so callers may pass only the first thirteen by position.
 */
data class ListenFolderReportInfo(
    val any: Any?,
    val identifier: Int?,
    val folderId: Long?,//列表id
    val folderName: String?,//列表名称
    val pt: Int?,
    val lastPageId: String?,//上一级页面
    val position: Int?,//列表第几个
    val searchKey: String?,//搜索词
    val traceId: String?,
    val moduleId: String?,//模块id
    val moduleName: String?,//模块名字
    val modulePos: Int?,//第几个模块
    val overAllPos: Int?,//全局
    val algorithm: Int? = null,
    val searchMode: Int? = null,
    val eagleTf: String? = null,
) : BaseModel() {
    companion object {

        private const val serialVersionUID = -26603L
    }
}
