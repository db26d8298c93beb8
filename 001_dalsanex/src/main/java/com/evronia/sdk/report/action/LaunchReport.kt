package com.evronia.sdk.report.action

/**
 * id and eventCode are plain constructor parameters, not properties, so nothing can read them
 * after construction.
 */
class LaunchReport(id: String, eventCode: String)
