/*
 * Holds one announcer's albums, read by Gson from announcerBookAlbumList; the element type is the
 * full AlbumDetail, not AnnouncerAlbumInfo.
 */
package com.evronia.sdk.model.resource.announcer

import com.evronia.sdk.model.resource.album.AlbumDetail

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class AnnouncerAlbumResult : Serializable {
    companion object {
        private const val serialVersionUID = -404105104853404068L
    }

    @SerializedName(value = "announcerBookAlbumList")
    var list: ArrayList<AlbumDetail>? = null
}
