/*
 * Base for table classes: constructing any subclass registers its table name and create SQL
 * through IxvaToDatabase, and each subclass implements insert, update and query around a passed-in
 * lambda.
 */
package app.database

import android.database.sqlite.SQLiteDatabase

abstract class TableDefinition(
        tableName: String,
        createTableSql: String
){

    init{
        IxvaToDatabase.registerTable(tableName,createTableSql)
    }

     abstract fun insert(db: SQLiteDatabase, operation: () ->Long):Long

     abstract fun update(db: SQLiteDatabase, operation: () -> Long): Long

     abstract fun query(db: SQLiteDatabase, operation: () -> Any?) : Any?

    companion object

}
