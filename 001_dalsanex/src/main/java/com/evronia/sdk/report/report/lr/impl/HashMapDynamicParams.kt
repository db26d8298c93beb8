/*
 * Adapts a fixed map to IElementDynamicParams and returns that same map object on every call.
 */
package com.evronia.sdk.report.report.lr.impl

import com.tencent.qqlive.module.videoreport.data.IElementDynamicParams

class HashMapDynamicParams(private val hashMap: Map<String, Any>) : IElementDynamicParams {
    override fun getElementDynamicParams(): Map<String, Any> {
        return hashMap
    }
}
