/*
 * Parses an album search response into a SearchResult for the caller, then reports the search
 * under the given key. The caller gets data only when both data and items are non-null; otherwise
 * it gets an error. The report's second argument is 1 when items is non-empty and 0 otherwise.
 */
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
 * key is used only in the search report.
 */
class SearchAlbumCallback(val callback: OpenApiCallback<SearchResult>, val key: String) : StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        val error = e?.message ?: "error"
        TLOG.d(error)
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {

        TLOG.d("response=" + (response ?: "empty response"))

        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }

        val result: DataResult<SearchResult>? = (TryCatchGson().fromJson(response, SearchAlbumResultType().type))

        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else if (result.data == null ) {
            callback.error(result.status, "" + result.msg)
        } else if (result.data?.items == null) {
            // A null items list is an error, but an empty list reaches the caller as data; the
            // report below still sends 0 for it.
            callback.error(result.status, "" + result.msg)
        } else {
            callback.callback(result.data)
        }
        // LR上报
        if (!result?.data?.items.isNullOrEmpty()){
            ReportManager.lrEvent().searchReport(key, 1)
        }else{
            ReportManager.lrEvent().searchReport(key, 0)
        }
    }
}
