package app.database

import android.database.sqlite.SQLiteDatabase

/**
 * Access object of the ixvato database, made by IxvaToDatabase for itself.
 */
class LogUtil private constructor(private val database: IxvaToDatabase) {

    val writableDatabase: SQLiteDatabase
        get() = database.writableDatabase

    companion object {
        fun create(database: IxvaToDatabase): LogUtil = LogUtil(database)
    }
}
