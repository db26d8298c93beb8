/*
 * Exposes a static hook that takes an auto-migration spec and a database and returns Unit without
 * using either.
 */
package app.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationHelper {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun validateMigration(spec: AutoMigrationSpec, db: SupportSQLiteDatabase) = Unit
}
