/*
 * Serializable holder for one nullable ListenEntityPath, which starts out unset.
 */
package com.evronia.sdk.core.player.model

import java.io.Serializable

class ListenPathWrapper : Serializable {
    var pathInfo: ListenEntityPath? = null

    companion object {
        private const val serialVersionUID = 7986450067423086L
    }
}
