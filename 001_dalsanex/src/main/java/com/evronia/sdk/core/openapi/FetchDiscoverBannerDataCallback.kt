/*
 * Turns a raw string response into an OpenApiCallback result holding banner beans, so exactly one
 * callback fires per response. A failed call reports 6003, a null body 6001, and a null parse
 * result 6002. A parsed envelope with null data passes on the server's own status and msg. Only
 * when every check passes does the caller receive the banners list taken from BannerData.
 */
package com.evronia.sdk.core.openapi

import com.evronia.sdk.base.common.model.DataResult
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.evronia.sdk.model.recommend.discover.BannerBean
import com.evronia.sdk.model.recommend.discover.BannerData
import com.evronia.sdk.netlib.callback.StringCallback
import okhttp3.Call

class FetchDiscoverBannerDataCallback(val callback: OpenApiCallback<List<BannerBean>>): StringCallback() {
    override fun onError(call: Call?, e: Exception?, id: Int) {
        TLOG.d(e?.message ?: "error")
        callback.error(6003, "接口访问异常")
    }

    override fun onResponse(response: String?, id: Int) {
        TLOG.d("response=${response ?: "empty response"}")
        if (response == null) {
            callback.error(6001, "接口访问正常，空数据")
            return
        }

        val type = DiscoverBannerDataResult().type
        val result: DataResult<BannerData?>? = TryCatchGson().fromJson(response, type)
        if (result == null) {
            callback.error(6002, "接口访问正常，数据解析异常")
            return
        }

        // `"" + result.msg` always yields a non-null String; a null msg arrives as the text
        // "null".
        if (result.data == null) {
            callback.error(result.status, "" + result.msg);
            return
        }
        callback.callback(result.data!!.banners)
    }

}
