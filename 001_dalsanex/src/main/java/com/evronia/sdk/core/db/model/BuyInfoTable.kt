/*
 * Room entity for table t_buy_info, where userId, entityType and entityId together form the
 * primary key, so each user has one row per entity. The row is Serializable.
 */
package com.evronia.sdk.core.db.model

import androidx.room.Entity
import java.io.Serializable

/**
 * 已购记录表
 */
@Entity(tableName = "t_buy_info", primaryKeys = ["userId", "entityType", "entityId"])
data class BuyInfoTable(
    val userId: Long,
    val entityId: Long,
    val entityType: Int,
    var buys: String? = null,
    var canUseTicket: Int = 0,
    var ticketLimit: Int = 0,
    var usedTicket: Int = 0,
    var limitAmountTicket: String? = null,
    var choosePrice: Int = 0,
    var vipMinimumPrice: Int = 0,
    var canUnlock: Int = 0,
    var unlockLeftSectionNum: Int = 0,
    var unlockMaxSectionNum: Int = 0,
    var hasFreeListenCard: Int = 0,
) : Serializable {
    companion object {
        /**
         * Fixed so that serialized rows stay readable after compatible field changes.
         */
        private const val serialVersionUID = 177715040432612611L
    }
}
