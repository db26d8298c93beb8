/*
 * Holds the sections gathered by an analysis and renders them as one text block in toString, in a
 * fixed order: model info, summary, file descriptions, thread list, raw info and business info.
 */
package com.lordaren.ixvato.memory.analysis

class AnalysisReport {
    var modelInfo: HashMap<String, String>? = null
    var summary: String? = null
    var fileDescriptions: ArrayList<String>? = null
    var threadList: ArrayList<String>? = null
    var rawInfo: String? = null
    var businessInfo: String? = null
    var outputPath: String? = null

    override fun toString(): String {
        val sb = StringBuilder()
        modelInfo?.let {
            sb.append("\n")
            sb.append("----------------- Model Info -----------------")
            sb.append("\n")
            // Entries come out in HashMap iteration order, which is unspecified rather than
            // insertion order.
            for (entry in modelInfo!!) {
                sb.append(entry.key + ": " + entry.value + "\n")
            }
        }
        summary?.let {
            sb.append("\n")
            sb.append("----------------- Summary Info -----------------")
            sb.append("\n")
            sb.append(summary!! + "\n")
        }
        fileDescriptions?.let {
            // Null or empty lists are skipped entirely, whereas a non-null empty summary still
            // prints its header.
            if (fileDescriptions!!.isNotEmpty()) {
                sb.append("\n")
                sb.append("----------------- File Description -----------------")
                sb.append("\n")
                for (desc in fileDescriptions!!) {
                    sb.append(desc + "\n")
                }
            }
        }
        threadList?.let {
            if (threadList!!.isNotEmpty()) {
                sb.append("\n")
                sb.append("----------------- Thread List -----------------")
                sb.append("\n")
                for (desc in threadList!!) {
                    sb.append(desc + "\n")
                }
            }
        }
        rawInfo?.let {
            // rawInfo is appended as-is, with no header or surrounding newline.
            sb.append(rawInfo)
        }
        businessInfo?.let {
            sb.append("\n")
            sb.append("----------------- Business Info -----------------")
            sb.append("\n")
            sb.append(businessInfo!!)
        }
        // outputPath is never part of the rendered text.
        return sb.toString()
    }
}
