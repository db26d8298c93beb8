/*
 * Room reads, writes and clears cached album details for each album id and entity type.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.evronia.sdk.model.resource.album.AlbumDetail

@Dao
interface AlbumDetailDao {

    /**
     * Returns null when no detail is cached.
     */
    @Query("SELECT * FROM t_album_detail WHERE albumId = :albumId AND entityType = :entityType")
    fun queryDetail(albumId: Long, entityType: Int): AlbumDetail?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(albumDetail: AlbumDetail)

    /**
     * Unlike insert, this changes only a matching stored row and adds nothing when none exists.
     */
    @Update
    fun update(albumDetail: AlbumDetail)

    @Query("DELETE FROM t_album_detail")
    fun deleteAll()
}
