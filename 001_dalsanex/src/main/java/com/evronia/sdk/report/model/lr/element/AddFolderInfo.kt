/*
 * Element report for adding to a folder, extending the generic BaseModel<AddFolderInfo> from the
 * base package. The second constructor takes typeCode in place of mediaType and fills it by
 * precedence: actionPt 19 gives 2, actionPt 138 gives 3, otherwise typeCode 2 gives 1 and anything
 * else 0. For example, actionPt 19 with typeCode 2 still yields 2, because actionPt is checked
 * first.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.base.model.BaseModel

data class AddFolderInfo constructor(
    val any: Any?,
    val identifier: Int?,
    val position: Int? ,
    val id: Long?,                 // 内容Id
    val actionPt: Int?,
    var curPageId: String?, // 当前元素所在的页面
    var mediaType : Int?
): BaseModel<AddFolderInfo>() {

    companion object{
        private const val serialVersionUID = -26603L
    }
    // mediaType 由 actionPt 和 typeCode 推导得出
    constructor(
        any      : Any?,
        identifier : Int?,
        position : Int?,
        typeCode : Int?,
        id       : Long?,                 // 内容Id
        actionPt : Int?,
        curPageId: String?, // 当前元素所在的页面
    ): this(any,identifier,position,id,actionPt,curPageId,if(actionPt == 19)2 else if(actionPt==138)3 else if(typeCode == 2) 1 else 0)
}
