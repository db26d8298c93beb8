/*
 * Holds bit flags for a user's status value. Each constant is a distinct power of two, so several
 * can be combined in one Int and tested one at a time.
 */
package com.evronia.sdk.core.common

/**
 * Test a flag with (status and FLAG) != 0. For example, a status of 6 has STATUS_EMAIL_SET (2) and
 * STATUS_EMAIL_VERIFY (4) set and STATUS_PWD_PROTECTION (1) clear. The highest flag, 1073741824,
 * is bit 30, so every flag fits in a signed Int.
 */
object UserState {
    /**
     * 是否设置密码保护
     */
    const val STATUS_PWD_PROTECTION = 1

    /**
     * 是否绑定邮箱
     */
    const val STATUS_EMAIL_SET = 2
    /**
     * 邮箱有效验证
     */
    const val STATUS_EMAIL_VERIFY = 4
    /**
     * 是否管理员
     */
    const val STATUS_IS_ADMIN = 8
    /**
     * 是否绑定微博
     */
    const val STATUS_IS_BIND_WEIBO = 16
    /**
     * 是否绑定QQ
     */
    const val STATUS_IS_BIND_QQ = 32
    /**
     * 是否绑定微信
     */
    const val STATUS_IS_BIND_WECHAT = 128
    /**
     * 是否领取新手礼包
     */
    const val STATUS_IS_RECEIVED_NEWBIE_GIFT = 16777216
    /**
     * 是否设置用户属性
     */
    const val STATUS_IS_SET_USER_ATTR = 4194304
    /**
     * 是否被禁言
     */
    const val STATUS_IS_SET_USER_BAN = 8388608
    /**
     * 是否会员用户
     */
    const val STATUS_IS_MEMBER2 = 16384
    /**
     * 是否V2用户
     */
    const val STATUS_IS_V2 = 32768
    /**
     * 是否V3用户
     */
    const val STATUS_IS_V3 = 524288
    /**
     * 绑定华为
     */
    const val STATUS_IS_BIND_HUAWEI = 536870912
    /**
     * 绑定OPPO
     */
    const val STATUS_IS_BIND_OPPO = 1073741824
    /**
     * 绑定小米
     */
    const val STATUS_IS_BIND_XIAOMI = 262144
    /**
     * 社区主播
     */
    const val STATUS_IS_COMMUNITY_ANCHOR = 131072
    /**
     * 独家主播
     */
    const val STATUS_IS_ANCHOR_EXCLUSIVE = 268435456

    /**
     * 书城主播
     */
    const val STATUS_IS_BOOKSTORE_ANCHOR = 256

    /**
     * whether to receive private messages
     */
    const val STATUS_IS_LETTER = 2048

}
