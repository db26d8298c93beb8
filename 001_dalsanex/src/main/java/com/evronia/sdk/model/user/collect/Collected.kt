/*
 * Maps collectionBookAlbumList to AlbumDetail items alongside a total and a refer string; each
 * field stays null when its key is absent.
 */
package com.evronia.sdk.model.user.collect

import com.evronia.sdk.model.resource.album.AlbumDetail
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Collected : Serializable {
    @SerializedName("collectionBookAlbumList")
    var list: List<AlbumDetail>? = null
    var total: Int? = null
    var refer: String? = null

    companion object {
        private const val serialVersionUID: Long = -2562929982944584606
    }
}
