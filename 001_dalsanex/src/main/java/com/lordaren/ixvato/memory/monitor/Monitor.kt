/*
 * Common shape of every monitor: its memory type and interval value.
 */
package com.lordaren.ixvato.memory.monitor

import com.lordaren.ixvato.memory.common.MemoryType

interface Monitor {
    val type: MemoryType
    val interval: Int
}
