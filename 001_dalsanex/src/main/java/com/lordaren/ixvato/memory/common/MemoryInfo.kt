package com.lordaren.ixvato.memory.common

import android.os.Debug

/**
 * Memory figures of this process, in kB. Built from Debug.MemoryInfo when created; the native
 * library, when loaded, fills the same fields again.
 */
class MemoryInfo {
    var totalPss: Int = 0
    var dalvikPss: Int = 0
    var nativePss: Int = 0
    var otherPss: Int = 0
    var totalPrivateDirty: Int = 0
    var totalSharedDirty: Int = 0

    init {
        try {
            val info = Debug.MemoryInfo()
            Debug.getMemoryInfo(info)
            totalPss = info.totalPss
            dalvikPss = info.dalvikPss
            nativePss = info.nativePss
            otherPss = info.otherPss
            totalPrivateDirty = info.totalPrivateDirty
            totalSharedDirty = info.totalSharedDirty
        } catch (t: Throwable) {
            // left at 0 where the platform gives no figures
        }
    }

    override fun toString(): String {
        return "totalPss $totalPss kB, dalvikPss $dalvikPss kB, nativePss $nativePss kB, " +
            "otherPss $otherPss kB, privateDirty $totalPrivateDirty kB, sharedDirty $totalSharedDirty kB"
    }
}
