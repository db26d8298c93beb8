/*
 * Exposes JVM-static helpers on a SupportSQLiteDatabase: isEnabled always reports false, and
 * execSql throws UnsupportedOperationException for any arguments.
 */
package db.compat

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteCompat {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun execSql(database: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isEnabled(database: SupportSQLiteDatabase): Boolean = false
}
