package com.evronia.sdk.core.player.interceptors.cache

/**
 * Each flag is a separate bit. The interceptor tests these literal values. The two IF_NET_SUCCEED
 * flags only take effect together with SAVE_NET_CACHE.
 */
class CacheStrategy {

    /**
     * 这个本地缓存是这么判断的：
     * 1，请求发起之前检查是否有本地缓存
     * 2，如果本地有缓存就使用本地缓存
     * 3，否则请求网络数据
     */
    val BEFORE_NET_CACHE = 1
    /**
     * 这个缓存是这么判断的：
     * 1，如果网络获取失败
     * 2，就读取本地缓存数据
     */
    val IF_NET_FAIL_CACHE = 16
    /**
     * 这个本地缓存是这么判断的
     * 1，存储数据在本地缓存
     * 2，再联合其他缓存策略才有意义
     */
    val SAVE_NET_CACHE = 256
    /**
     * 这个策略是这么用的：
     * 在存储数据后返回本地缓存数据
     */
    val IF_NET_SUCCEED_RETURN_CACHE = 4096
    /**
     * 这个策略是这么使用的：
     * 在存储数据后返回本地缓存数据，不校验缓存时间
     */
    val IF_NET_SUCCEED_FORCE_CACHE = 65536
}
