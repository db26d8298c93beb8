/*
 * Wraps one Announcer, which Gson reads from the JSON object under announcerDetailDto; info stays
 * null when that key is absent.
 */
package com.evronia.sdk.model.resource.announcer

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AnnouncerInfo : Serializable {
    companion object {
        private const val serialVersionUID = 1574305171286699944L
    }

    @SerializedName(value = "announcerDetailDto")
    var info: Announcer? = null
}
