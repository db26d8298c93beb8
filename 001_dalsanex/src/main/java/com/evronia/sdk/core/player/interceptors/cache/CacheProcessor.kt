package com.evronia.sdk.core.player.interceptors.cache

/**
 * A cache backend for one request. findCache returns null on a miss, and force skips the freshness
 * check.
 */
abstract class CacheProcessor {
    /**
     * @param data 要保存的数据，为json字符串
     */
    abstract fun saveCache(data: String?)

    /**
     * 可以根据自己需求全字段查询，也可以模糊查询
     *
     * @param force 是否忽略cache数据的时间戳
     * @return 没查到返回null,找到返回数据
     */
    abstract fun findCache(force: Boolean): String?

}
