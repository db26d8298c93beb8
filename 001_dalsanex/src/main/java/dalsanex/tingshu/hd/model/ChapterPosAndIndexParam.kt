/*
 * Serializable pair of a chapter index and a section number.
 */
package dalsanex.tingshu.hd.model

import java.io.Serializable

data class ChapterPosAndIndexParam(
    val index: Int,
    val section: Int
) : Serializable {
    companion object{
        private const val serialVersionUID = -897648782729903L
    }
}
