/*
 * Records device model, manufacturer and SDK level as strings into a new map that replaces the
 * report's modelInfo on each call.
 */
package com.lordaren.ixvato.memory.analysis

import android.os.Build
import com.lordaren.ixvato.lib.base.DeviceInfo
import java.util.HashMap

/**
 * 型号信息
 */
internal class DeviceInfoAnalysis {

    fun analyze(task: AnalysisTask) {
        val modelMap = HashMap<String, String>()
        modelMap["MODEL"] = DeviceInfo.model()
        modelMap["MANUFACTURER"] = Build.MANUFACTURER.toString()
        // SDK_INT is an Int, so it is stored as text, e.g. 33 becomes "33".
        modelMap["SDK_INT"] = Build.VERSION.SDK_INT.toString()
        task.result.modelInfo = modelMap
    }
}
