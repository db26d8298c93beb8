/*
 * Exposes the page, acm, element, custom-event and apm reporters through one accessor interface.
 */
package com.evronia.sdk.report.report.lr

/**
 * 事件 上报
 */
interface IEventReport {
    fun page(): IPageEventReport
    fun acm(): IAcmEventReport
    fun element(): IElementEventReport
    fun customEvent(): ICustomEventReport
    fun apm(): IApmEventReport
}
