package com.evronia.sdk.core.openapi

import com.evronia.sdk.ReportManager
import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.search.SearchResult
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

/**
 * key is used only for the search report.
 */
class SearchAlbumCallback(val callback: OpenApiCallback<SearchResult>, val key: String) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        val error = e?.message ?: "error"
        TLOG.d(error)
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {

        TLOG.d("response=" + (response ?: "empty response"))

        val response = response
        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }

        val tokenResult: DataResult<SearchResult>? = (TryCatchGson().fromJson(response, SearchAlbumResultType().type))

        if (tokenResult == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else if (tokenResult.data == null ) {
            callback.error(tokenResult.status, "" + tokenResult.msg)
        } else if (tokenResult.data?.items == null) {
            callback.error(tokenResult.status, "" + tokenResult.msg)
        } else {
            callback.callback(tokenResult.data)
        }
        // LR上报
        if (!tokenResult?.data?.items.isNullOrEmpty()){
            ReportManager.lrEvent().searchReport(key, 1)
        }else{
            ReportManager.lrEvent().searchReport(key, 0)
        }
    }
}
