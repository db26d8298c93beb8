/*
 * Nested objects group the integer and string request parameters for albums, rank groups and QR
 * codes, so callers pass named values instead of bare literals.
 */
package com.evronia.sdk.core.openapi

/**
 * 接口参数常量
 */
object RequestConstant {

    object Album {
        // 书籍类型=实体书
        const val ENTITY_TYPE_BOOK = 1
        const val ENTITY_TYPE_PROGRAM = 2
        // 书籍类型=|电子书/网文
        const val ENTITY_TYPE_EBOOK = 3
    }

    // 排行榜
    object RankGroup {
        // 24热播榜，周热播，月热播
        const val RANGE_TYPE_DEFAULT = 0 // 默认24
        /**
         * Range values run from 0 to 3, while the comment above names only the first three.
         */
        const val RANGE_TYPE_WEEKLY = 1
        const val RANGE_TYPE_MONTHLY = 2
        const val RANGE_TYPE_ALL = 3

        const val FILTER_TYPE_ALL = 0 // 全部
        const val FILTER_TYPE_NEW = 1 // 新上/新评
    }

    // 二维码
    object QRCode {
        const val QR_TYPE_LOGIN_LR = "lr" // 登录获取三方lr
        const val QR_TYPE_LOGIN_WX = "wx" // 登录 微信二维码
        // 单专辑购买
        const val QR_TYPE_BUY_ALBUM = "buy_album"
        // VIP购买
        const val QR_TYPE_BUY_VIP = "buy_vip"
        // 自定义二维码大小
        const val DEFAULT_IMG_SIZE = 500
    }
}
