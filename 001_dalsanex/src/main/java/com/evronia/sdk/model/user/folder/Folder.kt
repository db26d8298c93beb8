/*
 * Serializable model of a collection folder: a total count, id, name, header picture address and a
 * nullable list of album details whose entries may themselves be null, plus refer.
 */
package com.evronia.sdk.model.user.folder

import com.evronia.sdk.model.resource.album.AlbumDetail

import java.io.Serializable

/**
 * @description 收藏夹
 */
open class Folder : Serializable {
    /**
     * 列表总数量
     */
    var total = 0

    var refer: String? = null

    /**
     * 收藏夹的id
     */
    var folderId: String? = null

    /**
     * 收藏夹名称
     */
    var name: String? = null

    /**
     * 收藏夹的头图地址
     */
    var headPic: String? = null

    /**
     * 收藏的专辑列表
     */
    var list: List<AlbumDetail?>? = null


    companion object {
        /**
         * Keeping this value fixed lets previously serialized Folder instances still deserialize
         * after the class changes.
         */
        private const val serialVersionUID = 6212545040595792903L
    }
}
