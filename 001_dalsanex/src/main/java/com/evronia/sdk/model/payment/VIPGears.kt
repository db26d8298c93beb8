/*
 * Serializable wrapper around one nullable, read-only list of Gear options named vipSuits.
 */
package com.evronia.sdk.model.payment

import java.io.Serializable

class VIPGears(
    val vipSuits: List<Gear>? = null

) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 4532899418828617810L
    }


}
