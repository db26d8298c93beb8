/*
 * Serializable pair of a nullable query status and a nullable resource id.
 */
package dalsanex.tingshu.hd.model

import java.io.Serializable

data class DetailRightPartParam(
    val queryStatus: Int?,
    val resourceId: Long?
): Serializable {
    companion object{
        private const val serialVersionUID = -89767489903L
    }
}
