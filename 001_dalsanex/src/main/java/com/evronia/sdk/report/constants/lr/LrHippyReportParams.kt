/*
 * Gives the parameter key names for hippy page reports. They cover timings for engine load,
 * download, script load, first frame, data rendering and total load. They also cover the script
 * bundle and app versions, environment and user id, an error type and stack trace, and three free
 * extra fields. Every value starts with lr_, while the constant names do not.
 */
package com.evronia.sdk.report.constants.lr

object LrHippyReportParams {
    /**
     * 页面ID
     */
    const val PAGENAME = "lr_page_name"

    /**
     * 引擎加载时间
     */
    const val ENGINETIME = "lr_engine_time"

    /**
     * 下载时间
     */
    const val DOWNLOADTIME = "lr_download_time"

    /**
     * 完成页开始加载时间
     */
    const val LOADJSTIME = "lr_loadJs_Time"

    /**
     * 首屏加载完成时间
     */
    const val FIRSTFRAMETIME = "lr_first_frame_time"

    /**
     * 渲染数据所用时间
     */
    const val SHOWDATATIME = "lr_show_data_time"

    /**
     * 页面加载总耗时
     */
    const val LOADTOTALTIME = "lr_load_total_time"

    /**
     * js包版本
     */
    const val JSBUNDLEVERSION = "lr_jsbundle_version"

    /**
     * APP版本号
     */
    const val APPVERSION = "lr_app_version"

    /**
     * 环境
     */
    const val ENV = "lr_env"

    /**
     * 唯数id
     */
    const val UID = "lr_uid"

    /**
     * 错误信息
     */
    const val ERROR_TYPE = "lr_error_type"

    /**
     * 错误堆栈
     */
    const val ERROR_TRACE = "lr_error_trace"

    /**
     * 额外信息字段
     */
    const val EXTRA1 = "lr_extra1"

    /**
     * 额外信息字段
     */
    const val EXTRA2 = "lr_extra2"

    /**
     * 额外信息字段
     */
    const val EXTRA3 = "lr_extra3"
}
