/*
 * Int codes 0 to 4 for the personal-center menu bar entries, such as purchased, downloads and
 * bookshelf. Type lists the codes lint accepts.
 */
package com.evronia.sdk.report.constants.lr.element

import androidx.annotation.IntDef

/**
 * 个人中心字单栏入口的位置
 **/
object UserMenuBarType {
    const val PURCHASED = 0    //已购资源
    const val DOWNLOAD = 1 //下载缓存
    const val LISTEN_LIST = 2  //播放列表
    const val READ = 3 //书架
    const val UPLOAD = 4 //上传

    @IntDef(PURCHASED, DOWNLOAD, LISTEN_LIST, READ)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
