/*
 * Report payload for a channel click, carrying id, name and group title.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ChannelClickInfo(
    val any: Any?,
    val id: Long,
    val name: String?,
    val groupTitle: String?
) : BaseModel()
