/*
 * Parses a price response as DataResult<CommodityPrice> and gives the caller the data or an error.
 * The error is 6003 on transport failure, 6001 for a null body, 6002 when parsing yields null, and
 * the server's status and msg when data is absent.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.payment.CommodityPrice
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class QueryPriceCallback(val callback: OpenApiCallback<CommodityPrice>) : StringCallback() {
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

        // QueryPriceResultType supplies the full generic type, so data is built as CommodityPrice
        // rather than a generic map.
        val tokenResult: DataResult<CommodityPrice>? = (TryCatchGson().fromJson(response, QueryPriceResultType().type))

        if (tokenResult == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
        } else if (tokenResult.data == null) {
            callback.error(tokenResult.status, "" + tokenResult.msg)
        } else {
            callback.callback(tokenResult.data)
        }

    }
}
