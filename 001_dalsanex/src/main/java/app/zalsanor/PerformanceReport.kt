/*
 * Carries one performance report: its type, name, JSON content, attached files, extra name pair
 * and map, an upload plugin and a result callback.
 */
package app.zalsanor

import ixvato.report.IxvaToReportPlugin
import org.json.JSONObject

class PerformanceReport(var perfType: String,//上报类型
                        var perfName: String,//上报名称
                        val content: JSONObject,//上报内容
                        val files: List<FileEntry>?,//文件
                        var extra: NamePair? = null,//名称
                        var sourceVia: String = "",
                        var sourceViaVer: String = "",
                        val cosFiles: List<CosFile>? = null,
                        val extraMap: Map<String, String>? = null) {

    //数据上报配置
    private var uploadConfig: IxvaToReportPlugin? = null
    //获取异常回调
    var resultCallback: ReportFilter.ResultCallback? = null
        /**
         * The setter is private and nothing here assigns the callback, so it stays null within
         * this class.
         */
        private set

    /**
     * Java-style setter for the private plugin. This class offers no getter for it.
     */
    fun setUploadConfig(uploadConfig: IxvaToReportPlugin?) {
        this.uploadConfig = uploadConfig
    }
}
