/*
 * Report plugin contract: a name, a string list from enable(), and a hook for appending params.
 */
package ixvato.report

import org.json.JSONObject

interface ReportPlugin {
    val pluginName: String
    fun enable():List<String>
    fun appendParams(params: JSONObject)
}
