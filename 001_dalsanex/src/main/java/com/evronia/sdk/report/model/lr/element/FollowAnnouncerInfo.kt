/*
 * Data class carrying an untyped nullable payload, an integer follow status and an optional
 * identifier that is null unless given.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 关注和取消关注主播
 */
data class FollowAnnouncerInfo(val any: Any?, val followStatus: Int, val identifier: Int? = null) : BaseModel() {

    companion object {
        /**
         * As a private const in the companion, this compiles to a static final field on the class,
         * where Java serialization looks for it.
         */
        private const val serialVersionUID: Long = -26603L
    }
}
