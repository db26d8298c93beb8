/*
 * Immutable data class describing one module, whose equality and copy use all six constructor
 * properties; bookAlbums may be null.
 */
package com.evronia.sdk.model.recommend.discover

import com.evronia.sdk.model.resource.album.AlbumDetail
import java.io.Serializable

data class ModuleDataBean(
    val moduleId: Int,
    val moduleName: String,
    val resType: String,
    val resId: String,
    val change: Boolean,
    val bookAlbums: List<AlbumDetail>?
) : Serializable {

    companion object {
        private const val serialVersionUID = -6531699315281842721L
    }
}
