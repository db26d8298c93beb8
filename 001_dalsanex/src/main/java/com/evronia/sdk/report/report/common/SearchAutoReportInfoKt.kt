/*
 * Defines the searchMode value 1, which marks a report as search-initiated.
 */
package com.evronia.sdk.report.report.common

const val TYPE_SEARCH_MODE_SEARCH = 1// 搜索发起上报
