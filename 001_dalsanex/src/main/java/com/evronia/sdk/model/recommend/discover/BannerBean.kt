/*
 * Immutable serializable banner entry; every field is required at construction except subTitle,
 * which may be null.
 */
package com.evronia.sdk.model.recommend.discover

import java.io.Serializable

class BannerBean(
     val type: Int, val title: String, val imgUrl: String,
     val jumpType: String, val jumpUrl: String, val subTitle: String?
) : Serializable {

    companion object {
        private const val serialVersionUID = 15743017286699944L
    }
}
