/*
 * Holds a ranking's albums, which Gson reads from the JSON array itemList; list stays null when
 * that key is missing.
 */
package com.evronia.sdk.model.resource.album

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 榜单结果返回
 */
class CategoryRankResult : Serializable {
    companion object {
        private const val serialVersionUID = 38662299478626529L
    }

    @SerializedName("itemList")
    var list: List<AlbumDetail>? = null
}
