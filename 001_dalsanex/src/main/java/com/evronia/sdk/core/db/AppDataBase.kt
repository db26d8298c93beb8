package com.evronia.sdk.core.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.evronia.sdk.core.db.dao.AlbumChapterListTableDao
import com.evronia.sdk.core.db.dao.AlbumDetailDao
import com.evronia.sdk.core.db.dao.ApiJsonDataTableDao
import com.evronia.sdk.core.db.dao.BuyInfoTableDao
import com.evronia.sdk.core.db.dao.ChapterRecordTimeDao
import com.evronia.sdk.core.db.dao.PlayQueueDao
import com.evronia.sdk.core.db.dao.PlayRecordDao
import com.evronia.sdk.core.db.dao.SyncRecentListenDao
import com.evronia.sdk.core.db.model.AlbumChapterListTable
import com.evronia.sdk.core.db.model.ApiJsonDataTable
import com.evronia.sdk.core.db.model.BuyInfoTable
import com.evronia.sdk.core.db.model.ChapterRecordTimeTable
import com.evronia.sdk.core.db.model.PlayQueueTable
import com.evronia.sdk.core.db.model.PlayRecordTable
import com.evronia.sdk.core.db.model.SyncRecentListen
import com.evronia.sdk.model.resource.album.AlbumDetail

/**
 * Adding an entity or changing a column requires raising the version. Without a migration in
 * AppDataBaseManager for it, fallbackToDestructiveMigration drops every table here, including play
 * records and buy info. Schema export is off, so there are no schema files to compare against.
 */
@Database(
    entities = [PlayRecordTable::class, PlayQueueTable::class, SyncRecentListen::class, BuyInfoTable::class,ChapterRecordTimeTable::class,
        AlbumDetail::class, AlbumChapterListTable::class, ApiJsonDataTable::class],
    version = 2,
    exportSchema = false
)
/**
 * AlbumDetail is a shared model class that is also used directly as a table, so changing its
 * fields changes the schema.
 */
abstract class AppDataBase : RoomDatabase() {

    abstract fun getPlayRecordDao(): PlayRecordDao

    abstract fun getPlayQueueDao(): PlayQueueDao

    abstract fun getSyncRecentListenDao(): SyncRecentListenDao

    abstract fun getBuyInfoTableDao(): BuyInfoTableDao

    abstract fun getChapterRecordTimeDao(): ChapterRecordTimeDao

    abstract fun getAlbumDetailDao(): AlbumDetailDao

    abstract fun getChapterListTableDao(): AlbumChapterListTableDao

    abstract fun getApiJsonDataTableDao(): ApiJsonDataTableDao

    // property forms of the DAO getters above, as the callers read them
    val playRecordDao: PlayRecordDao @JvmName("playRecordDaoOf") get() = getPlayRecordDao()
    val playQueueDao: PlayQueueDao @JvmName("playQueueDaoOf") get() = getPlayQueueDao()
    val syncRecentListenDao: SyncRecentListenDao @JvmName("syncRecentListenDaoOf") get() = getSyncRecentListenDao()
    val buyInfoTableDao: BuyInfoTableDao @JvmName("buyInfoTableDaoOf") get() = getBuyInfoTableDao()
    val chapterRecordTimeDao: ChapterRecordTimeDao @JvmName("chapterRecordTimeDaoOf") get() = getChapterRecordTimeDao()
    val albumDetailDao: AlbumDetailDao @JvmName("albumDetailDaoOf") get() = getAlbumDetailDao()
    val chapterListTableDao: AlbumChapterListTableDao @JvmName("chapterListTableDaoOf") get() = getChapterListTableDao()
    val apiJsonDataTableDao: ApiJsonDataTableDao @JvmName("apiJsonDataTableDaoOf") get() = getApiJsonDataTableDao()

}
