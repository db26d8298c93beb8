package com.evronia.sdk.report.report.lr.impl

import com.evronia.sdk.report.report.lr.IAcmEventReport

/**
 * @ModuleName 业务算法事件上报
 **/
class AcmEventReportImpl : IAcmEventReport {
}
