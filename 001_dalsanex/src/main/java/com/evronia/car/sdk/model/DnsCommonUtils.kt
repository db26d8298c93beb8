/*
 * Keeps one DnsExtData attached to each media item, creating and storing it on first lookup, and
 * decides from its stored times whether that data has expired.
 */
package com.evronia.car.sdk.model

import com.evronia.sdk.base.player.model.MediaItem
import dalsanex.tingshu.dns.DnsExtData

object DnsCommonUtils {
    /**
     * Subtracted from expiredTime, so items turn overdue this many milliseconds early.
     */
    private const val faultTime = 1200000L

    fun getExtData(mi: MediaItem<*>?): DnsExtData {
        val dnsExtData = mi?.getExtra("DnsExtData", null)
        return if (dnsExtData is DnsExtData) {
            dnsExtData
        } else {
            val data = DnsExtData()
            mi?.putExtra("DnsExtData", data)
            data
        }
    }

    fun isOverDue(mi: MediaItem<*>?): Boolean {
        // A null item always counts as overdue.
        mi ?: return true
        val extData = getExtData(mi)
        val now = System.currentTimeMillis()

        //当前时间-容错时间 - 客户端返回服务器时间 > 过期时间存储 - 容错时间？
        return (now - extData.faultTolerant - extData.serverTime) > (extData.expiredTime - faultTime)
    }
}
