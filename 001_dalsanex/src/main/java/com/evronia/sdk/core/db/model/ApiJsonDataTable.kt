/*
 * Room row caching API JSON text under a unique jsonKey, with a version and update time stored
 * alongside.
 */
package com.evronia.sdk.core.db.model

import androidx.room.Entity
import java.io.Serializable

/**
 * Api 请求的Json数据表
 */
@Entity(tableName = "t_api_json_data_table", primaryKeys = ["jsonKey"])
data class ApiJsonDataTable(
        //唯一标识
        var jsonKey: String,

        //原始数据
        var data: String? = null,

        //版本
        var version: Long = 0,

        //更新时间
        var updateTime: Long = 0


) : Serializable {
    companion object {
        /**
         * An explicit serialVersionUID, so Java serialization does not derive one from the class
         * shape.
         */
        private const val serialVersionUID = -4760603909834L
    }
}
