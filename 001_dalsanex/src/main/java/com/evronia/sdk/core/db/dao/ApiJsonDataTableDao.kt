/*
 * Room store for raw API JSON text, looked up by a single key.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evronia.sdk.core.db.model.ApiJsonDataTable

@Dao
interface ApiJsonDataTableDao {

    /**
     * Returns null when the key has no row.
     */
    @Query("SELECT * FROM t_api_json_data_table WHERE jsonkey = :jsonKey")
    fun query(jsonKey: String): ApiJsonDataTable?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(apiJsonDataTable: ApiJsonDataTable)

    /**
     * Removes every cached response, whatever its key.
     */
    @Query("DELETE FROM t_api_json_data_table")
    fun deleteAll()
}
