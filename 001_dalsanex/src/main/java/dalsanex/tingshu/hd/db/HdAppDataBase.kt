/*
 * Declares the Room database for downloads, search records and the two lyric entity tables, and
 * exposes four DAOs. Callers get the single instance through HdDataBaseManager.
 */
package dalsanex.tingshu.hd.db

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcAddUrgedInfo
import dalsanex.tingshu.hd.model.DownloadInfo
import dalsanex.tingshu.hd.ui.search.model.SearchRecord
import app.room.dao.DownloadInfoDao
import app.room.dao.LrcPathDao
import app.room.dao.LrcUrgedDao
import app.room.dao.SearchRecordDao
import app.lrc.LrcPathInfo

/**
 * 应用数据库
 */
@Database(
    entities = [
        DownloadInfo::class,
        SearchRecord::class,
        LrcAddUrgedInfo::class,
        LrcPathInfo::class
    ],
    version = 2,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(
            from = 1,
            to = 2
        )
    ]
)
/**
 * Schema version 2 has an automatic migration from 1. Room builds it from the exported schema
 * files, so exportSchema must stay true while the migration is listed.
 */
abstract class HdAppDataBase : RoomDatabase() {
    abstract fun searchRecordDao(): SearchRecordDao
    abstract fun lrcUrgedDao(): LrcUrgedDao
    abstract fun lrcPathDao(): LrcPathDao
    abstract fun downloadInfoDao(): DownloadInfoDao
}
