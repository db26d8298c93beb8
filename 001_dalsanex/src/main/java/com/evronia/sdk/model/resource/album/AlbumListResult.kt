/*
 * Wraps a list of albums; Gson accepts the array under either list or bookAlbumList, leaving null
 * when both are absent.
 */
package com.evronia.sdk.model.resource.album

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AlbumListResult : Serializable {
    companion object {
        private const val serialVersionUID = 3866229966978626529L
    }

    @SerializedName(value = "list", alternate = ["bookAlbumList"])
    var list: List<AlbumDetail>? =
        null
}
