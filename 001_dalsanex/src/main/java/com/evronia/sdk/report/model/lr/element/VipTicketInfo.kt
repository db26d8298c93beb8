/*
 * BaseModel data class wrapping one nullable payload and nothing else.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class VipTicketInfo(val any : Any?) : BaseModel() {}
