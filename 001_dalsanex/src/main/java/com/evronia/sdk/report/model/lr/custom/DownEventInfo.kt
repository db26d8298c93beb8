/*
 * Carries one download report for a media item; only the media type and id are required, and the
 * other fields default to null so they can be left out.
 */
package com.evronia.sdk.report.model.lr.custom

import com.evronia.sdk.report.model.BaseModel

data class DownEventInfo(
    val mediaType: Int,//媒体类型，256：图文，257：直播，258：广播电台，259：声音，260：FM电台，261：视频直播，262：有声，263：服务号，264：微信群，265：角色，266：声音合辑；
    val mediaId: Long,//对应媒体类型的ID，如图文ID，视频ID等；
    val entitySonId: Long? = null,//声音类/主播声音合辑Id
    val downResult: Int? = null,//1;下载成功, 2;下载失败, 3;下载中断
    val downTime: Long? = null,//区间时长
    val downSize: Long? = null//单位：KB,区间时长内下载大小
) : BaseModel() {
    companion object {
        private val serialVersionUID: Long = -1254154149
    }
}
