/*
 * Holds one HdAppDataBase for the process, built lazily from Config.application on first access.
 * Both getters return that same instance.
 */
package dalsanex.tingshu.hd.db

import android.content.Context
import androidx.room.Room
import com.evronia.sdk.base.Config

/**
 * 应用数据库管理
 */
object HdDataBaseManager {

    private val hdDatabase by lazy { createDatabase(Config.application) }

    private fun createDatabase(context: Context): HdAppDataBase {
        // Queries may run on the main thread. A version change with no migration path drops and
        // recreates the tables.
        return Room
            .databaseBuilder(context.applicationContext, HdAppDataBase::class.java, "tingshu_app_hd.db")
            .allowMainThreadQueries()
            //切换到大版本数据库版本号更新时，数据删除后重新创建（无数据迁移操作）
            .fallbackToDestructiveMigration()
            .build()
    }

    fun getDatabase(): HdAppDataBase = getDatabaseInstance()

    fun getDatabaseInstance(): HdAppDataBase = hdDatabase

}
