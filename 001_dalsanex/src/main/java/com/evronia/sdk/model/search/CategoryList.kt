/*
 * Describes content categories that Gson reads from the contentTypeList JSON key; each entry
 * carries nullable ids, a type name and label ids.
 */
package com.evronia.sdk.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryList : Serializable {
    @SerializedName("contentTypeList")
    var list: List<Category>? = null

    class Category : Serializable {
        var pageId: Int? = null
        var typeId: Int? = null
        var typeName: String? = null
        /**
         * Stays null when the reply omits this key, which differs from an empty JSON array giving
         * an empty list.
         */
        var labelIds: List<Int>? = null
        var labelFilterPageType: Int? = null

        companion object {
            private const val serialVersionUID: Long = 8903837997928258687
        }
    }

    companion object {
        private const val serialVersionUID: Long = -6089335576349992931
    }
}
