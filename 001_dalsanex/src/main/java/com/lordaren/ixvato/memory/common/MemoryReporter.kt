/*
 * Forwards report, log, dump and event calls to one optional listener; while listener is null
 * every call is a no-op and analysisMap yields null. The four report methods first log a fixed id
 * (101, 200, 300, 301) through that same listener.
 */
package com.lordaren.ixvato.memory.common

object MemoryReporter {

    var listener: MemoryListener? = null

    fun reportMemoryType(memoryType: MemoryType, level: Int) {
        log(101)
        listener?.reportMemoryType(memoryType, level)
    }

    fun reportStatus(scene: Int) {
        log(200)
        listener?.reportStatus(scene)
    }

    fun reportStart() {
        log(300)
        listener?.reportStart()
    }

    fun reportStop() {
        log(301)
        listener?.reportStop()
    }

    /**
     * 业务层附加上报信息
     */
    val analysisMap: Map<String, String>?
        get() = listener?.analysisMap

    fun log(id: Int, map: HashMap<String, String>? = null, content: String? = null) {
        listener?.log(id, map, content)
    }

    fun dumpTo(path: String) {
        listener?.dumpTo(path)
    }

    fun recordEvent(tag: Int, status: Int, value: Long, ext: Long = 0) {
        listener?.recordEvent(tag, status, value, ext)
    }
}
