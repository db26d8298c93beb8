/*
 * Room insert and lookup for buy-info rows identified by user, entity id and entity type.
 */
package com.evronia.sdk.core.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evronia.sdk.core.db.model.BuyInfoTable

@Dao
interface BuyInfoTableDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userBuyInfoTable: BuyInfoTable?)

    /**
     * All three values must match, and the method returns null when no row does.
     */
    @Query("SELECT * FROM t_buy_info WHERE userId = :userId AND entityId = :entityId AND entityType = :entityType")
    fun query(userId: Long, entityId: Long, entityType: Int): BuyInfoTable?
}
