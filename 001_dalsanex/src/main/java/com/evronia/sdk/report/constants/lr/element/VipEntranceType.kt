/*
 * Int codes for the places a VIP entrance can appear, from the VIP channel and mini player to
 * free-mode dialogs and gift entrances. The values follow no declaration order. Before adding a
 * code, scan the whole list: 2 and anything above 24 are unassigned here. Type covers every
 * declared constant.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 *  vip入口
 **/
object VipEntranceType {
    const val VIP_CHANNEL = 0 //VIP频道
    const val MEDIA_PLAYER_VIP_PATCH_AD = 1 //详情vip插播
    /**
     * This value is 9 although it sits third. Each code is a fixed number, so moving declarations
     * is harmless, but renumbering changes what gets reported.
     */
    const val MEDIA_PLAYER_TEXT_AD = 9 //内容页文字广告
    const val RESOURCE_DETAIL_VIP = 4 //详情头VIP标识
    const val USER_CENTER_VIP_SAVE_MONEY = 3 //个人中心省钱
    const val VIP_CHAPTER_LIST = 5 //办会员弹框
    const val VIP_MINI_PLAYER = 6 //MINI播放器
    const val VIP_ACCOUNT = 7 //我的-会员账户
    const val VIP_DETAIL_DRAWER = 8 //详情页抽屉
    const val VIP_CHAPTER_BOTTOM = 11 //播放器页面底部的VIP悬浮入口
    const val MEDIA_PLAYER_VIP_COVER_AD = 12 //播放页中间封面的VIP广告入口
    /**
     * Codes 13 to 16 carry the same free-mode comment, so only their numbers and names tell them
     * apart.
     */
    const val NEW_FREE_MODE_VIP_ENTRANCE = 13 //游园会VIP入口
    const val NEW_FREE_MODE_X_VIP_ENTRANCE = 14 //游园会VIP入口
    const val FREE_MODE_VIP_ENTRANCE = 15 //游园会VIP入口
    const val FREE_MODE_X_VIP_ENTRANCE = 16 //游园会VIP入口
    const val DETAIL_TEXT_ENTRANCE = 17 //详情页文字入口
    const val PLAYER_GIFT_ENTRANCE = 18 //播放器礼包入口
    const val PAY_DIALOG_ENTRANCE = 19 //付费弹窗开通入口
    const val PLAYER_GIFT_ENTRANCE_088 = 20 //播放页礼包入口
    const val COMMON_TEMPLATE_8 = 21 //公共模板8
    const val GLOBAL_FREE_MODEL_DIALOG = 22
    const val FREE_MODE_AUTO_ENTER_COUNTDOWN = 23
    const val GLOBAL_FREE_MODEL_DIALOG_NEW = 24

    @IntDef(
        VIP_CHANNEL,
        MEDIA_PLAYER_VIP_PATCH_AD,
        MEDIA_PLAYER_TEXT_AD,
        RESOURCE_DETAIL_VIP,
        USER_CENTER_VIP_SAVE_MONEY,
        VIP_CHAPTER_LIST,
        VIP_MINI_PLAYER,
        VIP_ACCOUNT,
        VIP_DETAIL_DRAWER,
        MINE_PAGE_WALLET_VIP,
        VIP_CHAPTER_BOTTOM,
        MEDIA_PLAYER_VIP_COVER_AD,
        NEW_FREE_MODE_VIP_ENTRANCE,
        NEW_FREE_MODE_X_VIP_ENTRANCE,
        FREE_MODE_VIP_ENTRANCE,
        FREE_MODE_X_VIP_ENTRANCE,
        DETAIL_TEXT_ENTRANCE,
        PLAYER_GIFT_ENTRANCE,
        PAY_DIALOG_ENTRANCE,
        PLAYER_GIFT_ENTRANCE_088,
        COMMON_TEMPLATE_8,
        GLOBAL_FREE_MODEL_DIALOG,
        FREE_MODE_AUTO_ENTER_COUNTDOWN,
        GLOBAL_FREE_MODEL_DIALOG_NEW
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    /**
     * This constant is declared after Type yet listed in it. This works because const vals in the
     * same object can be referenced before their declaration.
     */
    const val MINE_PAGE_WALLET_VIP = 10 //我的-我的书币
}
