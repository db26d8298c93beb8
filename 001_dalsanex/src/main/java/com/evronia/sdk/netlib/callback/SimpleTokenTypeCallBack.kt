/*
 * Parses the response body into T with TryCatchGson, preferring a Class passed to the constructor.
 * Without one, the target type is read from the concrete subclass's generic superclass. An
 * anonymous subclass such as object : SimpleTokenTypeCallBack<List<String>>() therefore keeps its
 * full List<String> type for Gson. A missing or empty body returns null.
 */
package com.evronia.sdk.netlib.callback

import dalsanex.tingshu.okhttplib.callback.Callback
import com.evronia.sdk.base.util.TryCatchGson
import com.google.gson.reflect.TypeToken
import okhttp3.Response
import java.lang.reflect.ParameterizedType

abstract class SimpleTokenTypeCallBack<T>(var tClass: Class<T>? = null) : Callback<T>() {

    @Throws(Exception::class)
    override fun parseNetworkResponse(response: Response?, id: Int): T? {
        val string = response?.body?.string()
        return if (string.isNullOrEmpty()) {
            null
        } else {
            if (tClass != null) {
                TryCatchGson().fromJson(
                    string,
                    tClass
                )
            } else {
                // Without tClass, the type comes from the type argument that the subclass
                // passes to its generic superclass.
                val superType = javaClass.genericSuperclass
                TryCatchGson().fromJson(
                    string,
                    if (superType is ParameterizedType) superType.actualTypeArguments[0] else object : TypeToken<T>() {}.type
                )
            }
        }
    }
}
