package ixvato.cos

import com.lordaren.ixvato.lib.base.Logger
import com.lordaren.ixvato.lib.base.cosupload.BizDomain
import java.io.File

/**
 * Uploads a large report file to the object store under its report id. No store is configured
 * for this app, so every upload answers not uploaded (the file stays where it is).
 */
object CosUploader {

    class UploadResponse(val isSuccess: Boolean, val message: String) {
        override fun toString(): String = "UploadResponse(isSuccess=$isSuccess, message=$message)"
    }

    interface UploadCallback {
        fun onResult(response: UploadResponse)
    }

    fun upload(file: File, bizDomain: BizDomain, reportId: String, callback: UploadCallback) {
        val response = if (!file.exists()) {
            UploadResponse(false, "file not found: ${file.path}")
        } else {
            UploadResponse(false, "no upload store configured")
        }
        Logger.debug("CosUploader", "upload $bizDomain $reportId ${file.name}: $response")
        callback.onResult(response)
    }
}
