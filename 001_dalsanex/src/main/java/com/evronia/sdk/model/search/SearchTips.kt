/*
 * Maps smartBoxSearchKeys to HotKey suggestions and smartBoxSearchResources to plain strings;
 * either field stays null when its key is absent.
 */
package com.evronia.sdk.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchTips : Serializable {
    @SerializedName("smartBoxSearchKeys")
    var keys: List<HotKey>? = null

    @SerializedName("smartBoxSearchResources")
    var resources: Array<String>? = null

    companion object {
        private const val serialVersionUID: Long = 6456140129564603156
    }
}
