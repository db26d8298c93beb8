/*
 * Process-wide registry of service objects in a copy-on-write list. getService scans in
 * registration order and returns the first instance of the requested type, so the earliest
 * matching registration wins.
 */
package service

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object ServiceLocator {

    private val services = CopyOnWriteArrayList<Any>()

    /**
     * 根据类型获取服务
     * @param [serviceClass] Class<T>
     * @return T?
     */
    fun <T> getService(serviceClass: Class<T>, ): T? {
        // 查找对应类型的服务
        for (service in services) {
            if (serviceClass.isInstance(service)) {
                return serviceClass.cast(service)
            }
        }

        // Null when no registered instance matches.
        return null
    }


    /**
     * 注册服务实例
     * @param [serviceInstance] Any
     */
    fun register(serviceInstance: Any) {
        // contains compares by equals, so an equal instance is not registered twice.
        if (!services.contains(serviceInstance)) {
            services.add(serviceInstance)
        }
    }

    fun registerClass(clsPath: String) {
        try {
            // Needs a no-argument constructor; any failure is only logged and nothing is
            // registered.
            val instance = Class.forName(clsPath).getDeclaredConstructor().newInstance()
            register(instance)
        } catch (e: Exception) {
            Log.e("ServiceFactory", "register failed: ${e.message}")
        }
    }
}
