package com.evronia.sdk.core.utils

/**
 * The order of checks in checkVipStatus decides which status is returned.
 */
enum class VipStatus {
    VIP_STATUS_VALID,                 //vip有效 即是会员而且还在有效期
    VIP_STATUS_NOT_VIP,               //不是会员
    VIP_STATUS_EXPIRED,               //vip过期了
    VIP_STATUS_TIME_CHANGED,          //用户设置手机时间，改变了手机时间
    VIP_STATUS_NEED_AUTHENTICATION    //需要重新校验
}
