package com.lordaren.ixvato.memory.common

/**
 * Water levels in rising order (see the low/mid/high limits in MemoryConfig); MonitorThread passes
 * on only rises, so the declaration order is the comparison order.
 */
enum class MemoryLevel {
    NORMAL,
    LOW,
    MIDDLE,
    HIGH
}
