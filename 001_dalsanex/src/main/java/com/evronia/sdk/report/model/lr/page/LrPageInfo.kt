/*
 * Carries a page's source object, pageId, content id and extra parameters; every property is
 * mutable and defaults to null.
 */
package com.evronia.sdk.report.model.lr.page

import com.evronia.sdk.report.model.BaseModel

/**
 * lr 页面参数信息
 * @property[any] 原页面Bean对象，Activity，Fragment等
 * @property[pageId] 当前页面的pageId或者链上下层pageId
 * @property[pageContentId] 内容id
 */
data class LrPageInfo(
    var any: Any? = null,
    var pageId: String? = null,
    var pageContentId: String? = null,
    var paramMap: MutableMap<String, Any?>? = null
) : BaseModel(){
    /**
     * The two-argument form leaves pageContentId and paramMap null.
     */
    constructor(any: Any?, pageId: String?) : this(any, pageId, null)

    companion object{
        private const val serialVersionUID = -99L
    }
}
