/*
 * Holds search counts and the matched AlbumDetail items.
 */
package com.evronia.sdk.model.search

import com.evronia.sdk.model.resource.album.AlbumDetail
import java.io.Serializable

class SearchResult : Serializable {
    /**
     * The three counts stay 0 when their JSON keys are absent, while items stays null.
     */
    var sum: Int = 0
    var albumNum: Int = 0
    var bookNum: Int = 0

    var items: List<AlbumDetail>? = null

    companion object {
        private const val serialVersionUID: Long = -5593018662027931699
    }
}
