/*
 * Records a resource remind dialog action; media type and id cannot be null, while any and
 * keepRemind can be reassigned.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class ResRemindDialogActionInfo(
    var any: Any?,
    val eventId: String?,
    val mediaType: Int,
    val mediaId: Long,
    var keepRemind: Int
) : BaseModel() {

    companion object {
        const val TYPE_SELECT = 0
        const val TYPE_UNSELECT = 1
        private const val serialVersionUID = -4424690987L
    }
}
