/*
 * A rank group pairs one nullable group-info object with a nullable list of rankings; both nested
 * classes are mutable, with every property nullable and defaulting to null.
 */
package com.evronia.sdk.model.recommend.rank

import java.io.Serializable

class RankGroup : Serializable {
    var groupInfo: RankGroupInfo? = null
    var rankingList: List<RankList>? = null

    /**
     * Nested rather than inner, so an instance holds no reference to a RankGroup and can be used
     * alone, as RankGroupChild does.
     */
    class RankList : Serializable {
        var descUrl: String? = null
        var filterType: Int? = null
        var groupId: String? = null
        var rangeType: Int? = null
        var rankId: String? = null
        var rankName: String? = null
        var rankType: Int? = null
        var ruleRemark: String? = null
        companion object {
            private const val serialVersionUID = 205287381342888266L
        }
    }

    class RankGroupInfo : Serializable {
        var cover: String? = null
        var desc: String? = null
        var groupId: String? = null
        var groupType: Int? = null
        var name: String? = null
        var titleCover: String? = null
        companion object {
            private const val serialVersionUID = 3002465908207778639L
        }
    }

    /**
     * Changing this ID makes previously serialized RankGroup instances fail to deserialize.
     */
    companion object {
        private const val serialVersionUID = 162714464204306420L
    }
}
