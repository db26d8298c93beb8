/*
 * Carries an id and entityType alongside the any value; all three take part in generated equality.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

data class RewardInfo(
    val any: Any?,
    val id: Long,
    val entityType: Int
) : BaseModel() {

    companion object {
        private const val serialVersionUID = -0x67EBL
    }

}
