/*
 * Gson fills each field by its own name, and any key missing from the reply leaves that field
 * null, totalCount included.
 */
package com.evronia.sdk.model.search

import com.evronia.sdk.model.resource.album.AlbumDetail
import java.io.Serializable

/**
 * 标签搜索及分类内容详情
 */
class CategoryResult : Serializable {
    var totalCount: Int? = null
    var items: List<AlbumDetail>? = null
    var labelFilter: List<String>? = null

    companion object {
        private const val serialVersionUID: Long = 9212966239703487254
    }
}
