package dalsanex.tingshu.hd.utils

object LifecycleRegistry {
    /**
     * mutableMapOf keeps insertion order, so callbacks run in registration order.
     */
    private val callbacks = mutableMapOf<String, LifecycleComponent>()

    /**
     * 销毁所有注册的生命周期回调，并清空注册表
     */
    fun destroyAll() {
        callbacks.forEach { (_, callback) ->
            callback.onDestroy()
        }
        callbacks.clear()
    }

    /**
     * 创建所有注册的生命周期回调，并清空注册表
     */
    fun createAll() {
        callbacks.forEach { (_, callback) ->
            callback.onCreate()
        }
        // Both createAll and destroyAll empty the registry. After createAll, destroyAll reaches no
        // component unless it is registered again.
        callbacks.clear()
    }


    /**
     * 注册生命周期回调
     * 该方法会根据key去重
     */
    fun register(key: String, callback: LifecycleComponent) {
        // The first registration for a key wins, and later ones are ignored.
        if (!callbacks.containsKey(key)) {
            callbacks[key] = callback
        }
        // Runs on every call, including ignored duplicates: the player page's onCreate runs the
        // registered callbacks (createAll).
        RouterHelper.goToPlayerPage()
    }
}
