/*
 * Serializable wrapper around a single nullable sign string.
 */
package com.evronia.sdk.model.config

import java.io.Serializable

data class TcApiSign(var sign: String?) : Serializable {

    companion object {
        private const val serialVersionUID = 6338868377592327442L
    }

}
