package data

import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.model.resource.album.AlbumDetail

/**
 * Stores a fetched album detail in the local table. The locally kept chapter order of an album
 * already stored is carried over, so a fetch never resets the user's sort order.
 */
fun saveAlbumDetail(detail: AlbumDetail) {
    val dao = AppDataBaseManager.appDatabase.albumDetailDao
    val local: AlbumDetail? = dao.queryDetail(detail.albumId, detail.entityType)
    if (local != null) {
        detail.order = local.order
    }
    dao.insert(detail)
}
