/*
 * Gathers report fields and extras, then sends them as one string map to the report proxy service,
 * when one is available.
 */
package com.evronia.sdk.base.report

import com.evronia.sdk.base.ProxyIManager

/**
 * 增加扩展字段
 */
open class BaseReport{
    var id = ""
    var eventCode = ""
    private val data = HashMap<String, String>()
    private val extra = LinkedHashMap<String, Any>()

    fun addValue(key: String, value: Long) {
        data[key] = value.toString()
    }

    fun addValue(key: String, value: Int) {
        data[key] = value.toString()
    }

    fun addValue(key: String, value: String?) {
        data[key] = value ?: ""
    }

    fun addExtra(key: String, value: Any) {
        extra[key] = value
    }

    /**
     * Builds the map in the order id, event_code, data, then extras; later puts win on key
     * clashes, so an extra named "id" replaces the id field.
     */
    fun report() {
        val map = LinkedHashMap<String, String>()
        map["id"] = id
        map["event_code"] = eventCode
        map.putAll(data)
        for ((key, value) in extra) {
            map[key] = value.toString()
        }
        ProxyIManager.getReportProxyService()?.report(map,true)
    }
}
