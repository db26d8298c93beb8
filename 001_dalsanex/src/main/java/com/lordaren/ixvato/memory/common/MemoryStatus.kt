/*
 * Snapshot of process memory counters: fd, Dalvik, native, thread, VM and PSS values are plain
 * fields filled by callers and start at zero, while the fd limit and Java heap maximum are
 * computed on first read and cached for the object's lifetime.
 */
package com.lordaren.ixvato.memory.common

import com.lordaren.ixvato.memory.util.MemoryUtil

class MemoryStatus {

    val fdLimit: Int by lazy {
        MemoryUtil.getFileLimit()
    }

    /**
     * Java heap
     */
    val dalvikMax: Long by lazy {
        Runtime.getRuntime().maxMemory()
    }

    var fdSize: Int = 0
    var dalvikSize: Long = 0

    var dalvikFree: Long = 0

    var nativeSize: Long = 0

    var nativeAlloc: Long = 0

    var nativeFree: Long = 0

    var threadCount: Int = 0
    var vmSize: Int = 0
    var pss: Long = 0

    /**
     * Calling toString forces both lazy values, so it may invoke MemoryUtil.getFileLimit.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("fd: size $fdSize limit $fdLimit")
            append(", dalvik: size $dalvikSize free $dalvikFree max $dalvikMax")
            append(", native: size $nativeSize alloc $nativeAlloc free $nativeFree")
            append(", thread: count $threadCount")
            append(", vm: size $vmSize")
            append(", pss $pss")
        }.toString()
    }
}
