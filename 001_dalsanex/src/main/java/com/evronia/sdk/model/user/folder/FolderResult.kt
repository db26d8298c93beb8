/*
 * Serializable result holding a nullable list of Folder objects, read by Gson from the JSON field
 * collectionFolderList, alongside refer.
 */
package com.evronia.sdk.model.user.folder

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @description 收藏夹列表返回
 */
class FolderResult : Serializable {
    var refer: String? = null

    /**
     * 列表
     */
    @SerializedName("collectionFolderList")
    var list: List<Folder>? = null


    companion object {
        private const val serialVersionUID = -8173250679198735434L
    }
}
