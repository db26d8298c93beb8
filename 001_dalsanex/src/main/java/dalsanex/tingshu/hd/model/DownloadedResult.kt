/*
 * Serializable summary of one downloaded album: its totals, album identity, cover, latest creation
 * time and download records.
 */
package dalsanex.tingshu.hd.model

import java.io.Serializable

data class DownloadedResult(
        var bytes: Long,       // 总的大小
        var sections: Int,      // 总的条目数
        var albumId: Long,
        val albumName: String?,
        var entityType: Int,

        val cover: String?,
        var lateCreateTime: Long,
        val downloadInfoList: List<DownloadInfo>?
) : Serializable {
    companion object {
        /**
         * Fixed so that instances serialized earlier still deserialize after the class changes.
         */
        private const val serialVersionUID = -89767458020929903L
    }
}
