package com.evronia.sdk.model.recommend.rank

import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

class RankGroupResult: Serializable {
    @c("group_list")
    var list: List<RankGroup>? = null
    companion object {
        /**
         * Changing this value breaks deserializing previously stored RankGroupResult objects.
         */
        private const val serialVersionUID = 16271446420406420L
    }
}
