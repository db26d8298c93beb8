package com.lordaren.ixvato.memory.common

/**
 * Which memory figure a monitor watches; FileUtil names dump directories after it.
 */
enum class MemoryType {
    NONE,
    DALVIK,
    NATIVE,
    FD,
    THREAD_COUNT,
    VIRTUAL_MEMORY,
    PSS,
    OOM,
    PAGE
}
