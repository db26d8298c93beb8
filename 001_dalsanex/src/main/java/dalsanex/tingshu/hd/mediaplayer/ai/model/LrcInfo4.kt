/*
 * One lyric entry: its start time, duration, full text, and the timed pieces it is split into.
 */
package dalsanex.tingshu.hd.mediaplayer.ai.model

import java.io.Serializable

data class LrcInfo4 constructor(
    val startTime: Long,// 开始时间
    val sustainTime: Long,// 持续时间
    val lrcStr: String,// 非拆分歌词
    val lrcSplitInfo: List<LrcSplitInfo>,// 拆分歌词
) : Serializable {

    companion object {
        private const val serialVersionUID = -1581420976529207043L
    }
}
