/*
 * Serializable detail-page argument that holds an album id, an entity type and a chapter list that
 * setChapterDataList refills.
 */
package dalsanex.tingshu.hd.model

import com.evronia.sdk.base.player.model.ChapterInfo

import java.io.Serializable

data class DetailPageParam(
    val albumId: Long?,
    val entityType: Int?,
    var chapterList:MutableList<ChapterInfo>? = null
): Serializable {
    companion object{
        private const val serialVersionUID = -8976748782729903L
    }

    /**
     * Creates the list on first use and clears it otherwise, so after any call chapterList is
     * non-null, and a null argument leaves it empty.
     */
    fun setChapterDataList(list: MutableList<ChapterInfo>?) {
        if (chapterList == null) {
            chapterList = mutableListOf()
        } else {
            chapterList?.clear()
        }
        list?.let {
            chapterList?.addAll(it)
        }
    }
}
