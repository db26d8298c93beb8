/*
 * A Folder that also wraps a nested Folder, which Gson fills from the JSON field collectionFolder.
 */
package com.evronia.sdk.model.user.folder

import com.google.gson.annotations.SerializedName

/**
 * @description 收藏夹信息返回
 */
class FolderInfo : Folder() {
    /**
     * 收藏夹信息
     */
    @SerializedName("collectionFolder")
    var info: Folder? = null

    companion object {
        private const val serialVersionUID = 6265609697947327506L
    }
}
