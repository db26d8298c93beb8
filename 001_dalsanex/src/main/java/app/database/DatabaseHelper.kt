package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * SQLite helper whose tables are registered by name with their create SQL; each registered table
 * that the database lacks is created when the database is opened.
 */
open class DatabaseHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?
) : SQLiteOpenHelper(context, name, factory, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        createMissingTables(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) createMissingTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        createMissingTables(db)
    }

    private fun createMissingTables(db: SQLiteDatabase) {
        for ((table, sql) in tables) {
            db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use {
                if (!it.moveToFirst()) db.execSQL(sql)
            }
        }
    }

    companion object {
        private val tables = ConcurrentHashMap<String, String>()

        fun registerTable(tableName: String, createSql: String) {
            tables[tableName] = createSql
        }
    }
}
