/*
 * Pair of callbacks that LifecycleRegistry calls on each registered component.
 */
package dalsanex.tingshu.hd.utils

interface LifecycleComponent {
    /**
     * 创建时调用，按注册顺序依次被触发。
     */
    fun onCreate()

    /**
     * 销毁时调用，按注册顺序依次被触发。
     */
    fun onDestroy()
}
