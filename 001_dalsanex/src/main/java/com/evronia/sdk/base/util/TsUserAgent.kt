/*
 * Builds a User-Agent of slash-separated fields: platform with OS release, a fixed client token,
 * manufacturer, model, app id and SDK version code, ending in "sdk". validateParams maps null to
 * empty and removes every "/" so no value can add a field. Release, manufacturer and model fall
 * back to "unknown" if they contain control or non-ASCII characters.
 */
package com.evronia.sdk.base.util

import android.os.Build
import com.evronia.sdk.base.Config
import kotlin.text.Regex

object TsUserAgent {

    private fun isUnexpectedChar(value: String?): Boolean {
        if (value == null) return false
        for (c in value) {
            if (c.code <= 0x1f || c.code >= 0x7f) {
                return true
            }
        }
        return false
    }

    /**
     * There is no separator between "Android" and the release, so release 13 gives "Android13".
     */
    fun create(): String {
        return "${"Android".validateParams()}${Build.VERSION.RELEASE.validateParams().takeIf { value -> !isUnexpectedChar(value) } ?: "unknown"}/${"yyting_vehicle_v2".validateParams()}/" +
                "${Build.MANUFACTURER.validateParams().takeIf { value -> !isUnexpectedChar(value) } ?: "unknown"}/" +
                "${Build.MODEL.validateParams().takeIf { value -> !isUnexpectedChar(value) } ?: "unknown"}/" +
                "${Config.appId.validateParams()}/${Config.sdkVersionCode.toString().validateParams()}/sdk"
    }

    private fun String.replaceChar(): String {
        return Regex("/").replace(this, "")
    }

    private fun String?.validateParams(): String {
        val value = this ?: ""
        return value.replaceChar()
    }
}
