/*
 * Top-level result wrapping a nullable list of rank groups.
 */
package com.evronia.sdk.model.recommend.rank

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RankGroupResult: Serializable {
    /**
     * Gson reads and writes this property under the JSON key group_list.
     */
    @SerializedName("group_list")
    var list: List<RankGroup>? = null
    companion object {
        private const val serialVersionUID = 16271446420406420L
    }
}
