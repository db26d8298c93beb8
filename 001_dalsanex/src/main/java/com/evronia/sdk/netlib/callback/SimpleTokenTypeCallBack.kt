package com.evronia.sdk.netlib.callback

import dalsanex.tingshu.okhttplib.callback.Callback
import com.evronia.sdk.base.util.TryCatchGson
import com.google.gson.reflect.TypeToken as a_2
import okhttp3.Response

abstract class SimpleTokenTypeCallBack<T>(var tClass: Class<T>? = null) : Callback<T>() {

    @Throws(Exception::class)
    override fun parseNetworkResponse(response: Response?, id: Int): T? {
        val string = response?.body?.string()
        // A null response, null body or empty text returns null.
        return if (string.isNullOrEmpty()) {
            null
        } else {
            if (tClass != null) {
                TryCatchGson().fromJson(
                    string,
                    tClass
                )
            } else {
                // Without tClass, the type comes from an anonymous subclass declared inside this
                // generic class, so its type argument is the variable T, not a concrete type.
                TryCatchGson().fromJson(
                    string, object : a_2<T>() {}.type
                )
            }
        }
    }
}
