/*
 * Carries a dialog's source page, pageId and optional content id; paramInfo stays mutable so it
 * can be set later.
 */
package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * 弹窗页面参数信息
 * @property[any] 原页面Bean对象，Activity，Fragment等
 * @property[pageId] 当前页面的pageId或者链上下层pageId
 * @property[pageContentId] 内容id
 */
data class LrDialogPageInfo(
    val any: Any?,
    val pageId: String?,
    val pageContentId: String? = null,
    var paramInfo: LrDialogParamInfo? = null
) : BaseModel() {
    companion object{
        /**
         * Fixed version number that Java serialization reads for this class.
         */
        private const val serialVersionUID = -2281L
    }
}
