/*
 * Data class holding an untyped nullable payload, a Long id, a nullable title and a Boolean
 * new-channel flag.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class HomeTabClickInfo(val any: Any?, val id: Long, val title: String?, val isNewChannel: Boolean) :
  BaseModel() {

  companion object {
    private const val serialVersionUID: Long = -3552248439469213603L
  }
}
