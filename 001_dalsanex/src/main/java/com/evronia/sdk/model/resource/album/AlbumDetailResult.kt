/*
 * Response wrapper for one album; Gson fills detail from the JSON key bookAlbumDetail, alongside
 * whatever DataResult itself carries.
 */
package com.evronia.sdk.model.resource.album

import com.evronia.sdk.base.common.model.DataResult

import com.google.gson.annotations.SerializedName

class AlbumDetailResult : DataResult<AlbumDetail>() {
    companion object {
        private const val serialVersionUID = 8707257113515016983L
    }

    @SerializedName(value = "bookAlbumDetail")
    var detail: AlbumDetail? =
        null
}
