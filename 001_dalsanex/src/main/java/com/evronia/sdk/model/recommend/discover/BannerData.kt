/*
 * Serializable holder for a non-null, read-only list of banner entries.
 */
package com.evronia.sdk.model.recommend.discover

import java.io.Serializable

class BannerData(
    val banners: List<BannerBean>
) : Serializable  {

    companion object {
        private const val serialVersionUID = 157431712286699944L
    }
}
