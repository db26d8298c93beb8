/*
 * Adds a chainable extension that attaches a CacheInterceptor, built from the cache time and a
 * JsonCacheProcessor for key, to a RequestCall.
 */
package com.evronia.sdk.core.extensions

import dalsanex.tingshu.okhttplib.RequestCall
import com.evronia.sdk.core.player.interceptors.cache.CacheInterceptor
import com.evronia.sdk.core.player.interceptors.cache.JsonCacheProcessor

internal fun RequestCall.useJsonCache(cacheTime: Int, key: String): RequestCall {
    this.addInterceptor(
        CacheInterceptor(
            cacheTime,
            JsonCacheProcessor(key)
        )
    )
    return this
}
