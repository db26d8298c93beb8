/*
 * Parses one page of chapters and hands the caller a plain List<ChapterInfo> rather than the
 * ChapterList wrapper. The pageNum given at construction is stamped onto every parsed chapter
 * before delivery, so the chapters carry the page number this instance was built with. Null
 * bodies, parse failures, missing data or a missing list end in error calls, as in the other
 * callbacks.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.resource.chapter.ChapterList
import com.evronia.sdk.netlib.callback.StringCallback
import com.google.gson.reflect.TypeToken
import okhttp3.Call

internal class ChapterListCallback(private val callback: OpenApiCallback<List<ChapterInfo>>, private val pageNum: Int) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (null == response) {
            callback.error(6001, "接口访问正常，空数据")
        } else {
            val result = TryCatchGson().fromJson<DataResult<ChapterList>>(response, object : TypeToken<DataResult<ChapterList>>() {}.type)
            if (null == result) {
                callback.error(6002, "接口访问正常，数据解析异常")
            } else if (null == result.data) {
                callback.error(result.status, "${result.msg}")
            } else if (null == result.data?.list) {
                callback.error(result.status, "${result.msg}")
            } else {
                // Tag each chapter with the page it was loaded from
                result.data?.list?.takeIf {
                    // An empty list skips the stamping but is still delivered through callback as
                    // a success, not as an error.
                    it.isNotEmpty()
                }?.onEachIndexed { index, it ->
                    it.pageNum = pageNum
                }
                // Example: an instance built with pageNum 3 that receives a reply of 20 chapters
                // hands the caller those 20 ChapterInfo objects, each with pageNum set to 3.
                callback.callback(result.data!!.list)
            }
        }
    }
}
