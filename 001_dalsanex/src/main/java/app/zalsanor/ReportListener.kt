package app.zalsanor

interface ReportListener {
    /**
     * 经过过滤器后，上面对上报数据的过滤
     * @param reportData
     */
    fun onReportData(reportData: ReportData)

    /**
     * 上报响应码
     * @param statusCode
     */
    fun onStatusCode(statusCode: Int)

    /**
     * 过滤器变化
     * @param filter
     */
    fun onFilterChanged(filter: ReportFilter)
}
