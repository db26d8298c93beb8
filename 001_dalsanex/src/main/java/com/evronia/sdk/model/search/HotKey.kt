/*
 * Holds one search suggestion entry whose fields match JSON keys by name; every field is nullable,
 * so a missing key leaves null rather than zero.
 */
package com.evronia.sdk.model.search

import java.io.Serializable

class HotKey : Serializable {
    var description: String? = null
    var docId: String? = null
    var followDescription: String? = null
    var hint: String? = null
    var hintHiLight: String? = null
    var hintIndex: Int? = null
    var jumpTab: Int? = null
    var picUrl: String? = null
    var score: Float? = null
    var type: Int? = null

    companion object {
        private const val serialVersionUID: Long = -7200694657436922395
    }
}
