/*
 * Wraps a list of ChapterInfo entries that Gson reads from the resourceList JSON key; the list
 * stays null when that key is missing.
 */
package com.evronia.sdk.model.resource.chapter

import com.evronia.sdk.base.player.model.ChapterInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChapterList : Serializable {
    @SerializedName("resourceList")
    var list: ArrayList<ChapterInfo>? = null

    companion object {
        private const val serialVersionUID: Long = 2199730113278795344
    }
}
