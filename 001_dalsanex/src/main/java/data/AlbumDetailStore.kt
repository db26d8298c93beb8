package data

import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.model.resource.album.AlbumDetail

/** Keeps the album detail (with its chapter order) in the local database, replacing an older copy. */
fun saveAlbumDetail(detail: AlbumDetail) {
    AppDataBaseManager.getAppDatabase().albumDetailDao.insert(detail)
}
