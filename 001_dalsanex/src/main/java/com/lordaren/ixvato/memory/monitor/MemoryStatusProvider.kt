/*
 * Builds a new MemoryStatus on each invocation, usable as a factory function.
 */
package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.common.MemoryStatus

object MemoryStatusProvider : Function0<MemoryStatus> {
    override fun invoke(): MemoryStatus {
        return MemoryStatus()
    }
}
