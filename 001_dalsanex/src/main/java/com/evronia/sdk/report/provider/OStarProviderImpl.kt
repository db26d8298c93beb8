/*
 * Relays IOStarProvider callbacks: each call is logged through ProxyIManager, result messages are
 * counted by AnalyticsUtils when asked, and the version is forwarded. In update, the q16 and q36
 * values go to BeaconReport and are compared with the copies kept in ProxyIManager's storage. When
 * either differs, the values are written back and passed to AnalyticsUtils.
 */
package com.evronia.sdk.report.provider

import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.storage.IStorageService
import com.evronia.sdk.report.ostar.IOStarProvider
import com.evronia.sdk.report.utils.AnalyticsUtils
import com.tencent.beacon.event.open.BeaconReport

class OStarProviderImpl : IOStarProvider {

    override fun logReport(code: Int, msg: String?, report: Boolean) {
        ProxyIManager.logProxyService?.i(
            "OStarParamsProvider",
            "logReport:msg=$msg"
        )
        // Logging happens on every call, and only the report flag decides whether the message is
        // also counted.
        if (report) {
            AnalyticsUtils.sumOstarRequestResult(Config.application, msg)
        }
    }

    override fun setOstarVersion(sdkVersion: String?) {
        ProxyIManager.logProxyService?.i(
            "OStarParamsProvider",
            "setOstarVersion:sdkVersion=$sdkVersion"
        )
        AnalyticsUtils.setOstarVersion(sdkVersion)
    }

    override fun update(q16: String?, q36: String?) {
        ProxyIManager.logProxyService?.i(
            "OStarParamsProvider",
            "update:q16 = $q16,q36 = $q36"
        )

        // Beacon receives the values on every call, before and regardless of the change check
        // below.
        BeaconReport.getInstance().setOstar(q16,q36)

        val storeProxyService: IStorageService? = ProxyIManager.storeProxyService
        // Without a storage service both old values are null, so any non-null input counts as a
        // change and nothing can be persisted.
        val oldOstar16 =
            storeProxyService?.getString("udid_ostar_16", "")
        val oldOstar36 =
            storeProxyService?.getString("udid_ostar_36", "")

        val ostar16 = q16
        val ostar36 = q36
        // The comparison ignores case, and a null argument never triggers it. With "ab" stored,
        // q16 "AB" and q36 null cause no write, but q16 "ac" does.
        if ((q16 != null && !q16.equals(oldOstar16, ignoreCase = true)) || (q36 != null && !q36.equals(
                oldOstar36,
                ignoreCase = true
            ))
        ) {
            if (storeProxyService != null) {
                // Only non-null values are written, so a null argument never erases a stored
                // value.
                ostar16?.let {
                    storeProxyService.putString(
                        "udid_ostar_16",
                        it
                    )
                }
                ostar36?.let {
                    storeProxyService.putString(
                        "udid_ostar_36",
                        it
                    )
                }
            }
            // Analytics gets both values even when only one changed, and either may be null here.
            AnalyticsUtils.setOstar16(Config.application, ostar16)
            AnalyticsUtils.setOstar36(Config.application, ostar36)
        }
    }
}
