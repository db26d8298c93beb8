/*
 * Turns an HTTP response body into a T with TryCatchGson, using whichever of a Class or a
 * TypeToken the chosen constructor stored while the other stays null. A missing or empty body, or
 * neither target being set, gives null.
 */
package com.evronia.sdk.netlib.callback

import dalsanex.tingshu.okhttplib.callback.Callback
import com.evronia.sdk.base.util.TryCatchGson
import com.google.gson.reflect.TypeToken
import okhttp3.Response
import java.io.IOException

abstract class SimpleCallBack<T> : Callback<T> {
    private var tClass: Class<T>? = null
    private var typeToken: TypeToken<T>? = null

    constructor(tClass: Class<T>?) {
        this.tClass = tClass
        typeToken = null
    }

    constructor(typeToken: TypeToken<T>) {
        this.typeToken = typeToken
        tClass = null
    }

    @Throws(IOException::class)
    override fun parseNetworkResponse(response: Response?, id: Int): T? {
        // OkHttp's body.string() consumes the stream, so the body cannot be read again after this
        // call.
        val string = response?.body?.string()
        return if (string.isNullOrEmpty()) {
            null
        } else {
            if (tClass != null) {
                TryCatchGson().fromJson(
                    string,
                    tClass
                )
            } else if (typeToken != null) {
                TryCatchGson().fromJson(
                    string,
                    typeToken?.type
                )
            } else {
                null
            }
        }
    }
}
