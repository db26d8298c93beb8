/*
 * Points at one CPU's cpufreq directory in sysfs and reads its frequency files as Long values
 * through FileLongReader's readLong extension, creating each File lazily.
 */
package com.tencent.tmachine.trace.cpu.sysfs

import app.storage.FileLongReader
import java.io.File

class CpuFreq(cpuIndex: Int) {
    /**
     * cpuIndex is not checked; index 2 gives /sys/devices/system/cpu/cpu2/cpufreq.
     */
    private val cpuDir = File("/sys/devices/system/cpu/cpu$cpuIndex/cpufreq")

    val scalingMaxFreqFile: File by lazy { File(cpuDir, "scaling_max_freq") }
    private val scalingMinFreqFile: File by lazy { File(cpuDir, "scaling_min_freq") }
    /**
     * In Linux cpufreq, scaling_* files hold the current policy values, while cpuinfo_* files hold
     * the hardware limits.
     */
    val scalingCurFreqFile: File by lazy { File(cpuDir, "scaling_cur_freq") }
    val maxFreqFile: File by lazy { File(cpuDir, "cpuinfo_max_freq") }
    private val minFreqFile: File by lazy { File(cpuDir, "cpuinfo_min_freq") }

    fun readCpuinfoMaxFreq(): Long {
        return FileLongReader.run { maxFreqFile.readLong() }
    }

    fun readScalingCurFreq(): Long {
        return FileLongReader.run { scalingCurFreqFile.readLong() }
    }

    fun readScalingMaxFreq(): Long {
        return FileLongReader.run { scalingMaxFreqFile.readLong() }
    }
}
