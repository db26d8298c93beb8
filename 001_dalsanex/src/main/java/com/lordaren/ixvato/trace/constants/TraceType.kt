package com.lordaren.ixvato.trace.constants

/**
 * Kind of a slow main-thread report; value goes into the report as stack_type.
 */
enum class TraceType(val value: Int) {
    LAG(1),
    ANR(2),
    EVIL_METHOD(3)
}
