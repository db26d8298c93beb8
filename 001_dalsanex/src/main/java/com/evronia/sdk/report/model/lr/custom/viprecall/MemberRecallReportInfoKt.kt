/*
 * Status codes 0 and 1, seen from Java as MemberRecallReportInfoKt static fields.
 */
@file:JvmName("MemberRecallReportInfoKt")

package com.evronia.sdk.report.model.lr.custom.viprecall

const val STATUS_SUCCEED = 0
const val STATUS_ERROR = 1
