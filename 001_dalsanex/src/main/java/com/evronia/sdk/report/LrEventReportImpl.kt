/*
 * Builds fixed-name custom events for order, collect, search, failure, login and QR scan actions.
 * Each method fetches the dtReport service from ProxyIManager and does nothing if either the
 * report proxy or dtReport is null. Otherwise it fills a string map and calls lrEventReport with a
 * constant event id. The add extension keeps null values out of the map.
 */
package com.evronia.sdk.report

import com.evronia.sdk.base.ProxyIManager

class LrEventReportImpl {

    fun orderEventReport(orderStatus: Int) {
        ProxyIManager.getReportProxyService()?.dtReport()?.run {
            val reportParams  : MutableMap<String, String> = HashMap()
            reportParams["lr_order_status"] = orderStatus.toString()
            this.lrEventReport("lr_car_order_event", reportParams)
        }
    }

    fun collectReport(collectStatus: Int?, mediaId: Long?, mediaType: Int?) {
        ProxyIManager.getReportProxyService()?.dtReport()?.run {
            val reportParams  : HashMap<String, String> = HashMap()
            // Uses toString on a nullable Int, so a null status is sent as the text "null",
            // whereas media type and id are omitted when null.
            reportParams["lr_collect_status"] = collectStatus.toString()
            reportParams.add("lr_media_type",mediaType?.toString())
            reportParams.add("lr_media_id",mediaId?.toString())
            this.lrEventReport("lr_car_collect", reportParams)
        }
    }

    fun searchReport(searchKey: String?, status: Int) {
        ProxyIManager.getReportProxyService()?.dtReport()?.run {
            val reportParams  : MutableMap<String, String> = HashMap()
            // As above, a null searchKey becomes the string "null".
            reportParams["lr_search_key"] = searchKey.toString()
            reportParams["lr_status"] = status.toString()
            this.lrEventReport("lr_car_search", reportParams)
        }
    }

    fun failEventReport(pageId: String?, failType: Int, failTypeDetail: String?) {
        ProxyIManager.getReportProxyService()?.dtReport()?.run {
            val reportParams  : HashMap<String, String> = HashMap()
            reportParams.add("lr_pageid",pageId)
            reportParams.add("lr_fail_type",failType.toString())
            reportParams.add("lr_fail_type_detail",failTypeDetail)
            this.lrEventReport("lr_car_fail_event", reportParams)
        }
    }

    fun loginReport(loginStatus: Int, loginType: Int?) {
        ProxyIManager.getReportProxyService()?.dtReport()?.run {
            val reportParams  : HashMap<String, String> = HashMap()
            reportParams.add("lr_login_type",loginType?.toString())
            reportParams.add("lr_login_status",loginStatus.toString())
            this.lrEventReport("lr_car_login", reportParams)
        }
    }

    /**
     * pgId defaults to null, in which case dt_pgid is left out of the map.
     */
    fun qrcodeReport(scanStatus: Int, scanType: Int, pgId: String? = null) {
        ProxyIManager.getReportProxyService()?.dtReport()?.run {
            val reportParams  : HashMap<String, String> = HashMap()
            reportParams.add("dt_pgid",pgId)
            reportParams["lr_scan_status"] = scanStatus.toString()
            reportParams["lr_scan_type"] = scanType.toString()
            this.lrEventReport("lr_car_scan", reportParams)
        }
    }

    /**
     * A member extension, so it is callable only with a LrEventReportImpl in scope; skipping null
     * keeps nulls out of a map typed for non-null String values.
     */
    fun HashMap<String, String>.add(
        key: String,
        value: String?
    ) {
        if (value != null) {
            this[key] = value
        }
    }
}
