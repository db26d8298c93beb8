/*
 * Mutable serializable holder for a list of words that stays null until assigned.
 */
package com.evronia.sdk.model.recommend.discover

import java.io.Serializable

class SearchBottomWords : Serializable {
    var bottomWords: List<String>? = null

    companion object {
        private const val serialVersionUID = 157430171286699944L
    }
}
