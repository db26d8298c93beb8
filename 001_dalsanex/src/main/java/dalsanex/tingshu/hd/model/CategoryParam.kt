/*
 * Serializable holder for a page type, a page id and a list of label ids, each nullable.
 */
package dalsanex.tingshu.hd.model

import java.io.Serializable

data class CategoryParam(
    val pageType: Int?,
    val pageId: Long?,
    val labelIds: MutableList<Long>?
) : Serializable {
    companion object{
        private const val serialVersionUID = -897658982729903L
    }
}
