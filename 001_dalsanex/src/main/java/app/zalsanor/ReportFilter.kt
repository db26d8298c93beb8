package app.zalsanor

/**
 * 上报过滤处理器，可实现自定义过滤规则
 */
interface ReportFilter {

    interface ResultCallback {

        /**
         * @param ret 返回值
         * @param msg 返回消息
         * @param exceptionType 返回异常类型
         * @param throwable 返回异常
         */
        fun onResult(ret: Int?, msg: String?, exceptionType: Int, throwable: Throwable?)

        /**
         * @param errorCode 错误码
         */
        fun onError(errorCode: Int)
    }

    fun accept(reportData: ReportData, callback: ResultCallback?): Boolean
}
