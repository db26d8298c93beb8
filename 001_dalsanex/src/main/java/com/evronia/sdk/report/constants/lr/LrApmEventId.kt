/*
 * Holds the key names for interface monitoring reports: type, domain, connection flag, DNS result,
 * average duration and a user-defined key-value field.
 */
package com.evronia.sdk.report.constants.lr

object LrApmEventId {

    /**
     * 类型
     */
    const val LR_APP_APM_TYPE: String = "lr_app_apm_type"

    /**
     * 域名
     */
    const val LR_APP_APM_DOMAIN: String = "lr_app_apm_domain"

    /**
     * 是否链接1是连接不通过，0是连接通过
     */
    const val LR_APP_APM_P2P: String = "lr_app_apm_p2p"

    /**
     * UDF_KV
     */
    const val LR_UDF_KV: String = "udf_kv"

    /**
     * DNS结果
     */
    const val LR_APP_APM_DOMAINIP = "lr_app_apm_domainip"

    /**
     * 平均时长
     */
    const val LR_APP_APM_VAL: String = "lr_app_apm_val"
}
