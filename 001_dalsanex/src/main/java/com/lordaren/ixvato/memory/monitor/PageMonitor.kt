/*
 * A Monitor of MemoryType.PAGE that holds the shared status and a DangerListener; its interval is
 * the companion default, 3.
 */
package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.common.MemoryStatus
import com.lordaren.ixvato.memory.common.MemoryType

internal class PageMonitor(
    private val data: MemoryStatus,
    private val mListener: DangerListener
) :
    Monitor {
    fun update() {

    }

    override val type: MemoryType
        get() = MemoryType.PAGE
    override val interval: Int
        get() = getDefaultInterval()

    companion object {
        fun getDefaultInterval(): Int {
            return 3
        }
    }
}
