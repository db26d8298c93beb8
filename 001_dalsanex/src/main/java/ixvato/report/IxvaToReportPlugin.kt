/*
 * Builds and dispatches performance reports. report() packs a PerformanceReport's type fields,
 * attachment list, user and device ids, a block of device and app params and its content into one
 * ReportData under fixed keys, then hands it to ReportMachine with the issue's callback. Large
 * files stay out of that payload: each is listed as an empty placeholder file, and after
 * ReportMachine.accept the real file goes to CosUploader with the same data's reportId. init
 * registers the plugin for foreground tracking, which isForeground reads.
 */
package ixvato.report

import android.app.Application
import android.content.Context
import com.lordaren.ixvato.lib.base.Global
import com.lordaren.ixvato.lib.base.Logger
import com.lordaren.ixvato.lib.base.lifecycle.ProcessUILifecycleOwner
import ixvato.lifecycle.ForegroundListener
import ixvato.cos.CosUploader
import app.util.DeviceInfoUtil
import app.zalsanor.CosFile
import app.zalsanor.FileEntry
import app.zalsanor.NamePair
import app.zalsanor.PerformanceReport
import app.zalsanor.ReportData
import app.zalsanor.ReportMachine
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder

abstract class IxvaToReportPlugin : ReportPlugin, ForegroundListener {
    companion object {
        /**
         * Keys under which report() stores each part of ReportData.params; KEY_FIRE_EYE_VM holds
         * the JSON built by appendCommonParams.
         */
        internal const val TAG = "Plugin"
        internal const val IXVATO_STORAGE_NAME = "ixvato"
        internal const val KEY_FIRE_EYE_PERF_PBI = "key_fire_eye_perf_pbi"
        internal const val KEY_FIRE_EYE_AF = "key_fire_eye_af"
        internal const val KEY_FIRE_EYE_PERF_CD = "key_fire_eye_perf_cd"
        internal const val KEY_FIRE_EYE_UI = "key_fire_eye_ui"
        internal const val KEY_FIRE_EYE_DI = "key_fire_eye_di"
        internal const val KEY_FIRE_EYE_VM = "key_fire_eye_vm"
    }

    /**
     * Passes this plugin to ProcessUILifecycleOwner.register; an override that skips super skips that
     * call.
     */
    open fun init(app: Application) {
        ProcessUILifecycleOwner.register(this)
    }

    /**
     * Reads the state from ProcessUILifecycleOwner; onForegroundChanged ignores its argument.
     */
    open fun isForeground() :Boolean{  //是否是前台
        return ProcessUILifecycleOwner.isForeground()
    }

    open fun shouldReport(): Boolean = true

    override fun onForegroundChanged(isForeground: Boolean) {
    }
    /**
     * Returns null while Global.application is null. The file is only named here, not created. The time suffix
     * keeps names distinct, e.g. trace.log at 1234 becomes trace.log-1234 under cosPlaceHolder in
     * the private ixvato dir.
     */
    private fun createPlaceHolderFile(bigFile: CosFile): File? {
        val app = Global.application ?: return null
        val placeHolderRootDir = app.getDir(IXVATO_STORAGE_NAME, Context.MODE_PRIVATE)
        val placeHolderDir = File(placeHolderRootDir, "cosPlaceHolder")
        val timeStamp = System.currentTimeMillis()
        val originFileName = File(bigFile.filePath).name
        val fileName = "$originFileName-$timeStamp"
        return File(placeHolderDir, fileName)
    }

    open fun report(perfIssue: PerformanceReport) {
        // Fails fast with a RuntimeException when Global.application is null, before any params
        // are built.
        if (Global.application == null) {
            throw RuntimeException("Global.app must be not null")
        }
        // Gives the issue this plugin as its upload config before any field is read.
        perfIssue.setUploadConfig(this)
        val perfType = perfIssue.perfType
        val sourceVia = perfIssue.sourceVia
        val sourceViaVer = perfIssue.sourceViaVer
        val perfName = perfIssue.perfName

        val data = ReportData()
        data.params.put(KEY_FIRE_EYE_PERF_PBI, ReportData.buildPerfJson(perfType, sourceVia, sourceViaVer, perfName))

        //============== 组装FileAttachments  start===========
        val fileAttachments = perfIssue.files ?: emptyList()
        // Copied into a new list so placeholder entries can be appended without touching
        // perfIssue.files; a null list becomes empty.
        val fileList = ArrayList(fileAttachments) // 所有小文件集合
        val cosFiles = perfIssue.cosFiles // 所有大文件集合
        cosFiles?.forEach { cosFile ->
            // 为每个大文件创建占位文件（小文件）
            val placeHolderFile = createPlaceHolderFile(cosFile)
            // A null placeholder drops that big file from the attachment list, though it is still
            // uploaded below.
            if (placeHolderFile != null) {
                if (!placeHolderFile.exists()) {
                    // Creation errors are swallowed; the entry is listed even if the file was not
                    // made.
                    try {
                        placeHolderFile.parentFile?.mkdirs()
                        placeHolderFile.createNewFile()
                    } catch (_: Throwable) {
                    }
                }
                // The listed name is the big file's own name with a bigfile_ prefix, while the
                // path is the placeholder's, e.g. bigfile_trace.log pointing at
                // cosPlaceHolder/trace.log-1234.
                val fileName = "bigfile_${File(cosFile.filePath).name}"
                val filePath = placeHolderFile.absolutePath
                fileList.add(FileEntry(fileName, filePath))
                Logger.debug(TAG, "[cosUpload] fileName=$fileName, placeHolderFile=$placeHolderFile")
            }
        }
        // 为文件集合创建上报Json，作为上报参数
        if (fileList.isNotEmpty()) {
            // Written only when at least one small file or placeholder exists.
            data.params.put(KEY_FIRE_EYE_AF, ReportData.buildFileArray(fileList))
        }
        //============== 组装FileAttachments  end===========

        data.params.put(KEY_FIRE_EYE_UI, Global.commonParams.userId)
        data.params.put(KEY_FIRE_EYE_DI, Global.commonParams.deviceId)
        // The common block and content are added before ReportMachine.accept, so the data handed
        // over is complete.
        appendCommonParams(perfIssue.extra, data, perfIssue.extraMap)
        data.params.put(KEY_FIRE_EYE_PERF_CD, perfIssue.content)
        // Big file uploads begin only after this call; each result is only logged, so upload
        // outcomes never reach resultCallback.
        ReportMachine.accept(data, perfIssue.resultCallback)
        // 将大文件上报到Cos
        cosFiles?.forEach { cosFile ->
            CosUploader.upload(
                File(cosFile.filePath),
                cosFile.bizDomain,
                data.reportId,
                object : CosUploader.UploadCallback {
                    override fun onResult(response: CosUploader.UploadResponse) {
                        Logger.debug(
                            TAG,
                            "[cosUpload] cosFile=${cosFile.toString()}, isSuccess=${response.isSuccess}, response=$response"
                        )
                    }
                })
        }
    }
    /**
     * Builds the KEY_FIRE_EYE_VM JSON from DeviceInfoUtil and Global.commonParams; string
     * concatenation turns each value, null included, into text.
     */
    private fun appendCommonParams(extra: NamePair?, data: ReportData, extraMap: Map<String, String?>?) {
        val pbi = JSONObject()
        pbi.put("A9", "" + DeviceInfoUtil.getA9Value())
        pbi.put("A11", "" + DeviceInfoUtil.getA11Value())
        pbi.put("A10", "" + DeviceInfoUtil.getA10Value())
        pbi.put("A23", "" + Global.commonParams.channel)
        pbi.put("A7", "" + Global.commonParams.resolvedAppVersion)
        pbi.put("A6", "" + Global.commonParams.appVersionName)
        pbi.put("A5", "" + Global.commonParams.appVersionCode)
        pbi.put("A22", "" + Global.commonParams.deviceId)
        pbi.put("A2", "" + Global.commonParams.sdkVersion)
        pbi.put("A1", "" + Global.commonParams.appId)
        pbi.put("A24", "" + Global.commonParams.androidId)
        pbi.put("A17", "" + Global.commonParams.osInfo)
        // A22 and A25 carry the same deviceId value that is also sent under KEY_FIRE_EYE_DI.
        pbi.put("A25", "" + Global.commonParams.deviceId)
        pbi.put("A15", "" + Global.commonParams.processName)
        pbi.put("A13", "" + Global.commonParams.packageName)
        pbi.put("A34", "" + Global.commonParams.networkType)
        // Added only for a non-null guid, so it is never sent as the text null.
        if (Global.commonParams.guid != null) pbi.put("productIdentify", "" + Global.commonParams.guid)
        pbi.put("F08", "" + Global.commonParams.totalMemory)
        pbi.put("F09", "" + Global.commonParams.diskTotal)
        pbi.put("is_64bit", "" + if (android.os.Process.is64Bit()) "1" else "0")
        // If encoding the model throws, the error is logged and only A26 is left out.
        try {
            pbi.put("A26", "" + URLEncoder.encode(Global.commonParams.deviceModel, "utf-8"))
        } catch (e: Throwable) {
            Logger.error(TAG, "[insertValueMapCommonParams] err=", e)
        }
        // crash_id and last_perf_id come from the pair's first and second values, each only when
        // non-null.
        if (extra != null) {
            if (extra.first != null)
                pbi.put("crash_id", extra.first)
            if (extra.second != null)
                pbi.put("last_perf_id", extra.second)
        }
        // Each entry is prefixed C03_, e.g. key scene becomes C03_scene; JSONObject.put with a
        // null value removes that key rather than storing it.
        if (extraMap != null) {
            for (key in extraMap.keys) {
                pbi.put("C03_$key", extraMap[key])
            }
        }
        data.params.put(KEY_FIRE_EYE_VM, pbi)
    }
}
