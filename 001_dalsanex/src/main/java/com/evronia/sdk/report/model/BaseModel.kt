package com.evronia.sdk.report.model

/**
 * The report models share the SDK's one BaseModel, with no data type of their own.
 */
typealias BaseModel = com.evronia.sdk.base.model.BaseModel<Any>
