/*
 * Returns the device model name, empty when the platform reports none.
 */
package com.lordaren.ixvato.lib.base

import android.os.Build

object DeviceInfo {
    fun model(): String = Build.MODEL ?: ""
}
