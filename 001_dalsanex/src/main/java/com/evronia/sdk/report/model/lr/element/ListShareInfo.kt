/*
 * Holds a list item's share data, and can derive its mediaType from publishType and entityType.
 */
package com.evronia.sdk.report.model.lr.element

import com.evronia.sdk.report.model.BaseModel

/**
 * 分享
 */
data class ListShareInfo(
    val any: Any?,
    val identifier: Int?,
    val position: Int?,
    val id: Long?,
    val publishType: Int?,
    val entityType: Int?,
    val mediaType: Int?,
) : BaseModel() {
    /**
     * Used when six arguments are passed; publishType and entityType must be non-null here, so
     * callers holding null values need the seven-argument constructor.
     */
    constructor(
        any: Any?,
        identifier: Int?,
        position: Int?,
        id: Long?,
        publishType: Int,
        entityType: Int,
    ) : this(
        any, identifier,
        position, id, publishType, entityType,
        // media type derived from publish type, then entity type
        when {
            // publishType is checked first: 19 with entityType 2 gives 2, but 5 with entityType 2
            // gives 1.
            publishType == 19 -> 2
            publishType == 138 -> 3
            entityType == 2 -> 1
            else -> 0
        }
    )

    companion object {
        private const val serialVersionUID = -26603L
    }
}
