/*
 * Builds this process's /proc paths once from its pid when the object is first accessed.
 */
package com.lordaren.ixvato.memory.common

import android.os.Process

object ProcPaths {

    val statusPath = "/proc/${Process.myPid()}/status"

    val limitsPath = "/proc/${Process.myPid()}/limits"

    val fdPath = "/proc/${Process.myPid()}/fd"

    val smapsPath = "/proc/${Process.myPid()}/smaps"

}
