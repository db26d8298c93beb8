/*
 * Stores and reads one JSON string per key in the app database. Each row is tagged with a
 * time-bucket version, so reads can tell fresh data from stale.
 */
package com.evronia.sdk.core.player.interceptors.cache

import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.db.model.ApiJsonDataTable
import java.util.TimeZone

/**
 * json文本存储类，请求地址、请求参数、返回结果都一致
 */
class JsonCacheProcessor : CacheProcessor {
    /**
     * 请求地址、请求参数，用来作为key存储数据
     */
    private var key: String
    /**
     * Bucket length in hours. A non-forced read matches only rows saved in the same bucket. With
     * 24 the divisor is 86,400,000 ms, so data expires at the bucket boundary, not 24 hours after
     * saving.
     */
    private var cacheHour: Float

    constructor(key: String) {
        this.key = key
        cacheHour = DEFAULT_CACHE_TIME.toFloat()
    }

    constructor(key: String, time: Float) {
        this.key = key
        cacheHour = time
    }

    override fun saveCache(data: String?) {
        AppDataBaseManager.appDatabase.getApiJsonDataTableDao()
            .insert(
                ApiJsonDataTable(
                    key,
                    data,
                    getCurrentHourVersion(cacheHour),
                    System.currentTimeMillis()
                )
            )
    }

    override fun findCache(force: Boolean): String? {
        AppDataBaseManager.appDatabase.getApiJsonDataTableDao()
            .query(key)?.let {
                // A row with null data counts as a miss even when forced.
                val data = it.data ?: return null
                if (force) {//强制使用老数据
                    return data
                } else if (it.version == getCurrentHourVersion(cacheHour)) {//缓存数据时间未过期
                    return data
                }
            }
        return null
    }


    /**
     * 获取当前时间缓存数据的版本
     *
     * @return
     */
    private fun getCurrentHourVersion(expire: Float): Long {
        // 本地时间减去5小时(18000000毫秒)后，按expire小时划分版本
        return (System.currentTimeMillis() - 18000000 + TimeZone.getDefault().rawOffset) / (expire * 60 * 60 * 1000).toLong()
    }


    /**
     * Read only by the one-argument constructor, so a change affects only processors created
     * afterwards.
     */
    companion object {
        /**
         * 缓存有效时间
         */
        var DEFAULT_CACHE_TIME = 24
    }
}
