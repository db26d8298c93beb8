/*
 * Wraps a JSON parameter object as one report, with a random id, a creation time and a retry
 * counter. Its companion builds the file and perf JSON pieces. fillUploadFields then copies the
 * parameters into a PerformanceUpload under fixed keys, setting only the fields whose key is
 * present in params. The per-file and perf field names it reads match the names the builders
 * write.
 */
package app.zalsanor

import android.content.Context
import app.util.FileUtils
import com.lordaren.ixvato.lib.base.Logger
import com.lordaren.ixvato.lib.base.protocol.ixvato.PerformanceUpload
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * 上报数据
 */
class ReportData {

    /**
     * This is the only state used by equals, hashCode and toString.
     */
    var params: JSONObject

    //上报ID，唯一性
    var reportId: String

    var createTime: Long

    var retryCount: Int

    /**
     * The init block runs before the constructor body, so every instance gets a fresh reportId and
     * createTime even when the params are equal. retryCount starts at -1.
     */
    init {
        reportId = UUID.randomUUID().toString()
        createTime = System.currentTimeMillis()
        retryCount = -1
    }

    @JvmOverloads
    constructor(params: JSONObject = JSONObject()) {
        this.params = params
    }

    /**
     * Ignores reportId and createTime. JSONObject does not override equals, so two reports are
     * equal only when they hold the same params instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReportData) {
            return false
        }

        return if (this.params != other.params) {
            false
        } else true
    }

    override fun hashCode(): Int {
        return params.hashCode()
    }

    override fun toString(): String {
        return "ReportData(" +
                "params=" + params +
                ")"
    }

    companion object {
        private const val KEY_PERF_REPORT_PBI = "key_fire_eye_perf_pbi"//性能上报json
        private const val KEY_IXVATO_DEVICEID = "key_fire_eye_di"//设备id
        private const val KEY_IXVATO_UM = "key_fire_eye_um"//用户自定义map
        private const val KEY_IXVATO_FILE = ""//用户自定义文件
        private const val KEY_IXVATO_VALUE = ""//自定义数值
        /**
         * The JSON object under this key is sent as moreInfo bytes.
         */
        private const val KET_IXVATO_Content = "key_fire_eye_perf_cd"

        /**
         * 构造文件json
         * @param files
         * @return
         */
        fun buildFileArray(files: List<FileEntry>): JSONArray {
            // Each file becomes an object with "fileName" and "filePath", the names
            // fillUploadFields reads back. An empty list gives an empty array.
            val array = JSONArray()
            for (file in files) {
                val temp = JSONObject()
                temp.put("fileName", file.fileName)
                temp.put("filePath", file.filePath)
                array.put(temp)
            }
            return array
        }

        /**
         * 构造通用上报参数
         * @param perfType
         * @param sourceVia
         * @param sourceViaVer
         * @param perfName
         * @return
         */
        fun buildPerfJson(perfType: String, sourceVia: String, sourceViaVer: String, perfName: String): JSONObject {
            // These four keys are the ones fillUploadFields reads with getString.
            val perfJson = JSONObject()
            perfJson.put("type", perfType)
            perfJson.put("sourceVia", sourceVia)
            perfJson.put("sourceViaVer", sourceViaVer)
            perfJson.put("perfName", perfName)
            return perfJson
        }

        /**
         * 填充上报json
         * @param context
         * @param uploadPostWrapper
         * @param reportData
         */
        @JvmStatic
        fun fillUploadFields(context: Context, uploadPostWrapper: PerformanceUpload, reportData: ReportData) {
            // If the perf object is present but lacks one of the four keys, getString throws
            // JSONException and the remaining fields are not filled.
            if (reportData.params.has(KEY_PERF_REPORT_PBI)) {
                val perfJson = reportData.params.getJSONObject(KEY_PERF_REPORT_PBI)
                uploadPostWrapper.type = perfJson.getString("type")
                uploadPostWrapper.sourceVia = perfJson.getString("sourceVia")
                uploadPostWrapper.sourceViaVer = perfJson.getString("sourceViaVer")
                uploadPostWrapper.perfName = perfJson.getString("perfName")
            }
            // perfuid takes the per-instance UUID, so each report uploads under its own id.
            // mergeCount is always 1.
            uploadPostWrapper.perfuid = reportData.reportId
            Logger.log("ReportData", "perfuid:" + reportData.reportId)
            uploadPostWrapper.mergeCount = 1
            if (reportData.params.has("")) {
                uploadPostWrapper.userid = reportData.params.getString("")
            }
            if (reportData.params.has(KEY_IXVATO_DEVICEID)) {
                uploadPostWrapper.deviceId = reportData.params.getString(KEY_IXVATO_DEVICEID)
            }
            //文件处理
            if (reportData.params.has(KEY_IXVATO_FILE)) {
                // The list is created whenever the key exists, so an empty array, or one where
                // every attachment is null, still yields an empty non-null list.
                uploadPostWrapper.attaches = ArrayList()
                val fileArray = reportData.params.getJSONArray(KEY_IXVATO_FILE)
                if (fileArray.length() > 0) {
                    var i = 0
                    val len = fileArray.length()
                    while (i < len) {
                        val fileJson = fileArray.getJSONObject(i)
                        val attachment = FileUtils.createAttachment(
                                fileJson.getString("fileName"), context,
                                fileJson.getString("filePath")
                        )
                        // A file that createAttachment cannot turn into an attachment is skipped,
                        // and the others are still added.
                        if (null != attachment) {
                            uploadPostWrapper.attaches!!.add(attachment)
                        }
                        i++
                    }
                }
            }
            if (reportData.params.has(KEY_IXVATO_VALUE)) {
                // Values are stored as text through optString. For example, a number 12 becomes
                // "12".
                uploadPostWrapper.valueMap = HashMap()
                val valueJson = reportData.params.getJSONObject(KEY_IXVATO_VALUE)
                if (valueJson.length() > 0) {
                    val it = valueJson.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        uploadPostWrapper.valueMap!![key] = valueJson.optString(key)
                    }
                }
            }
            if (reportData.params.has(KEY_IXVATO_UM)) {
                // Built the same way as valueMap: a fresh map that stays empty when the object has
                // no keys.
                uploadPostWrapper.userMap = HashMap()
                val userMap = reportData.params.getJSONObject(KEY_IXVATO_UM)
                if (userMap.length() > 0) {
                    val it = userMap.keys()
                    while (it.hasNext()) {
                        val key = it.next()
                        uploadPostWrapper.userMap!![key] = userMap.optString(key)
                    }
                }
            }
            if (reportData.params.has(KET_IXVATO_Content)) {
                val moreInfos = reportData.params.getJSONObject(KET_IXVATO_Content).toString()
                // Kotlin's toByteArray encodes the JSON text as UTF-8.
                uploadPostWrapper.moreInfo = moreInfos.toByteArray()
            }
        }
    }
}
