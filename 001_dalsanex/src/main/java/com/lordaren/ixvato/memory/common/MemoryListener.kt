package com.lordaren.ixvato.memory.common

/**
 * What the business side gets from MemoryReporter; set it as MemoryReporter.listener.
 */
interface MemoryListener {
    fun reportMemoryType(memoryType: MemoryType, level: Int)
    fun reportStatus(scene: Int)
    fun reportStart()
    fun reportStop()

    /**
     * 业务层附加上报信息
     */
    val analysisMap: Map<String, String>?
    fun log(id: Int, map: HashMap<String, String>?, content: String?)
    fun dumpTo(path: String)
    fun recordEvent(tag: Int, status: Int, value: Long, ext: Long)
}
