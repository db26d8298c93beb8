/*
 * Checks a request result and calls exactly one of onSuccess or onError, passing only the URL's
 * path.
 */
package com.evronia.sdk.core.openapi.callback

import android.net.Uri

import com.evronia.sdk.base.common.model.DataResult

abstract class SyncRequestResultCallback {

    fun parseResult(result: DataResult<*>?, list: List<*>?, url: String, checkList: Boolean = true) {
        val path = Uri.parse(url).path
        // A null result, null data or nonzero status fails first, with the server msg as the error
        // text.
        if (result?.data == null || result.status != 0) {
            onError(result?.msg, path)
        } else if (checkList && list.isNullOrEmpty()) {
            onError("返回的数据为空", path)
        } else {
            onSuccess(path)
        }
    }

    abstract fun onSuccess(url: String?)

    abstract fun onError(code: String?, url: String?)

}
