/*
 * Report payload for adding or removing a channel. isAdd true means added.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ChannelAddOrRemoveInfo(
    val any: Any?,
    val isAdd: Boolean,
    val id: Long,
    val name: String?
) : BaseModel()
