package com.evronia.sdk.core.db

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.evronia.sdk.base.Config

object AppDataBaseManager {

    private const val DB_NAME = "tingshu_app.db"

    /**
     * The database is built on first access, so Config.application must already be set by
     * then. The lazy delegate is synchronized, so only one instance is created.
     */
    private val database by lazy {
        buildDatabase(Config.application)
    }

    val appDatabase: AppDataBase
        get() = database

    @JvmName("appDatabaseOf") fun getAppDatabase(): AppDataBase = database

    /** Version 2 adds userId to t_chapter_record_time's key; the rows are kept. */
    private val CHAPTER_RECORD_TIME_PER_USER = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `t_chapter_record_time` RENAME TO `t_chapter_record_time_v1`")
            db.execSQL("CREATE TABLE `t_chapter_record_time` (`albumId` INTEGER NOT NULL, `entityType` INTEGER NOT NULL, `resourceId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `recordTime` INTEGER NOT NULL, `userId` TEXT, `tt` TEXT, PRIMARY KEY(`entityType`, `albumId`, `resourceId`, `userId`))")
            db.execSQL("INSERT INTO `t_chapter_record_time` SELECT * FROM `t_chapter_record_time_v1`")
            db.execSQL("DROP TABLE `t_chapter_record_time_v1`")
        }
    }

    private fun buildDatabase(context: Context): AppDataBase {
        // With allowMainThreadQueries, DAO calls made on the main thread do not throw.
        return Room.databaseBuilder(
            context.applicationContext,
            AppDataBase::class.java,
            DB_NAME
        )
            .allowMainThreadQueries()
            .addMigrations(CHAPTER_RECORD_TIME_PER_USER)
            .fallbackToDestructiveMigration()
            .build()
    }
}
