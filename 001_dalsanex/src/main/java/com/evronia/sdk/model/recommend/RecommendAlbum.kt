/*
 * Serializable record pairing a nullable trigger string with a nullable list of albums.
 */
package com.evronia.sdk.model.recommend

import com.evronia.sdk.model.resource.album.AlbumDetail

import java.io.Serializable

/**
 * Description : 猜你想听实体类
 */
class RecommendAlbum : Serializable {
    companion object {
        private const val serialVersionUID: Long = -7866983477908625626L
    }

    var trigger: String? = null
    /**
     * Typed as ArrayList rather than List, so holders can add or remove entries in place.
     */
    var list: ArrayList<AlbumDetail>? = null
}
