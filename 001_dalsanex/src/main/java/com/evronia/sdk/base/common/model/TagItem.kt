/*
 * Serializable tag with a type code, display name and background colour string, plus a companion
 * catalogue of integer type constants. Positive codes fall into groups starting at 1, 21, 50 and
 * 101. Zero and the negative constants are marked for internal use as position priorities, not as
 * tag types.
 */
package com.evronia.sdk.base.common.model

import java.io.Serializable

class TagItem : Serializable {
    var type: Int = 0//标签类型
    var name: String? = null
    var bgColor: String? = null

    companion object {

        /**
         * The fixed UID keeps serialized TagItem data readable as long as the class shape stays
         * compatible.
         */
        private const val serialVersionUID = -2339389027615275995L

        const val TAG_BOUTIQUE = 1//精品

        const val TAG_VIP_TIME_LIMIT = 2//VIP限时
        const val TAG_ALLUSER_TIME_LIMIT = 3//全部用户限时
        const val TAG_VIP_STACK_ROOM = 4
        const val TAG_VIP_WHOLE_FORESTALL = 5//VIP整本抢先
        const val TAG_VIP_CHAPTER_FIRST = 6//VIP章节抢先
        const val TAG_MARKETING = 7//营销
        const val TAG_MARKETING_BUY_LESS = 8
        const val TAG_MARKETING_SHARE_FREE = 9//营销-分享免费
        const val TAG_MARKETING_ANOTHER_FREE = 10//营销-赠送
        const val TAG_MARKETING_TICKET = 11//营销-券
        const val TAG_MARKETING_RED_PACKET = 12//营销-红包
        const val TAG_MARKETING_GROUP_PURCHASE = 13//营销-团购

        const val TAG_SUPPORT_LISTEN_NOTES = 22
        const val TAG_VIP_DISCOUNT = 21//VIP折扣
        const val TAG_SUPPORT_BUY_BY_SUBSCRIBE = 23
        const val TAG_HIFI = 24
        const val TAG_ALONG = 25

        const val TAG_BOUGHT_GROUP_PURCHASE = 50// 已购-团购
        const val TAG_BOUGHT_SHARE_FREE = 51// 已购-分享免费
        const val TAG_BOUGHT_GIFT_FREE = 52// 已购-赠送

        /**
         * Codes from 101 upward form a separate TAG_READ_ set, and several of them parallel lower
         * codes, such as VIP_DISCOUNT at 21 and 110, or MARKETING at 7 and 120.
         */
        const val TAG_READ_OFFERS = 102
        const val TAG_READ_FREE = 101
        const val TAG_READ_HOT = 103//热卖标签
        const val TAG_READ_POTENTIAL = 104//潜力标签
        const val TAG_READ_GOD = 105//神作标签
        const val TAG_READ_SUPPORT_LISTEN_NOTE = 111
        const val TAG_READ_VIP_DISCOUNT = 110
        const val TAG_READ_MARKETING = 120
        const val TAG_READ_MARKETING_BUY_LESS = 121


        /**
         * Internal priority values run from 1 down to -8, with -2 unused, and -999 stays apart
         * from all of them; 0 and 1 have the same values as the default type and TAG_BOUTIQUE.
         */
        const val TAG_POSITION_PRIORITY_TYPE = -999
        //内部用，按标签顺序，优先展示
        const val TAG_POSITION_PRIORITY_FIRST = 0
        //内部用，按标签顺序，第二优先展示
        const val TAG_POSITION_PRIORITY_SECOND = 1
        //内部用，按标签顺序，优先展示（除vip外）
        const val TAG_POSITION_PRIORITY_FIRST_NO_VIP = -5
        //内部用，按标签顺序，第二优先展示（除vip外）
        const val TAG_POSITION_PRIORITY_SECOND_NO_VIP = -6
        //内部用，按标签顺序，优先展示（除精品外）
        const val TAG_POSITION_PRIORITY_FIRST_NO_BOUTIQUE = -3
        //内部用，按标签顺序，第二优先展示（除精品外）
        const val TAG_POSITION_PRIORITY_SECOND_NO_BOUTIQUE = -4
        //内部用，按标签顺序，优先展示（除限时外）
        const val TAG_POSITION_PRIORITY_FIRST_NO_LIMIT = -7
        //内部用，按标签顺序，第二优先展示（除限时外）
        const val TAG_POSITION_PRIORITY_SECOND_NO_LIMIT = -8
    }
}
