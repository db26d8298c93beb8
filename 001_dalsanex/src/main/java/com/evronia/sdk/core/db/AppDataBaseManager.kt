package com.evronia.sdk.core.db

import android.content.Context

import androidx.room.Room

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

    private fun buildDatabase(context: Context): AppDataBase {
        // With allowMainThreadQueries, DAO calls made on the main thread do not throw.
        return Room.databaseBuilder(
            context.applicationContext,
            AppDataBase::class.java,
            DB_NAME
        )
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }
}
