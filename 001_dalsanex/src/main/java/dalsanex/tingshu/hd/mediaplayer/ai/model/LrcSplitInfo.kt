/*
 * One timed piece of a lyric entry; lrcStrWidth holds its pixel width once LrcTextView4.setData
 * measures it.
 */
package dalsanex.tingshu.hd.mediaplayer.ai.model

import java.io.Serializable

data class LrcSplitInfo(
    val startTime: Long,
    val sustainTime: Long,
    val lrcStr: String,
    var lrcStrWidth: Float = 0F
): Serializable {
    companion object {
        private const val serialVersionUID = -6737522835433422739L
    }
}
