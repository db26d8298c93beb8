/*
 * Data class pairing one group's info with a single ranking instead of the whole list.
 */
package com.evronia.sdk.model.recommend.rank

import java.io.Serializable

data class RankGroupChild(var groupInfo: RankGroup.RankGroupInfo?, var rankingList: RankGroup.RankList?) : Serializable {
    companion object {
        private const val serialVersionUID = 16271444204306420L
    }
}
