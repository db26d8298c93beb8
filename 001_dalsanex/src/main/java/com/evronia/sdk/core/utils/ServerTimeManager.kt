/*
 * Estimates server time by adding the elapsed time since the last sync to the synced value. Before
 * any positive sync it falls back to the device clock.
 */
package com.evronia.sdk.core.utils

import android.os.SystemClock

object ServerTimeManager {

    fun currentTimeMillis(): Long {
        synchronized(this){
            if (serverTime <= 0 || bootTimeTheServer <= 0) {
                return System.currentTimeMillis()
            }
            return serverTime + (SystemClock.elapsedRealtime() - bootTimeTheServer)
        }
    }

    private var bootTimeTheServer = 0L
    private var serverTime = 0L

    @Synchronized
    fun updateServerTime(time: Long) {
        // Sending the same time again keeps the earlier anchor.
        if (time > 0 && time != serverTime) {
            //开机至今
            bootTimeTheServer = SystemClock.elapsedRealtime()
            //服务器的时间
            serverTime = time
        }
    }


}
