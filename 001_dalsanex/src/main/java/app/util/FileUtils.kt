package app.util

import android.content.Context
import app.zalsanor.FileEntry
import java.io.File

object FileUtils {

    /**
     * True when an su binary is found in one of the usual places.
     */
    fun isRooted(): Boolean {
        val places = arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su")
        return places.any { File(it).exists() }
    }

    /**
     * An upload attachment for an existing, readable file (relative paths are taken from the
     * app's files dir); null otherwise.
     */
    fun createAttachment(fileName: String, context: Context, filePath: String): FileEntry? {
        var file = File(filePath)
        if (!file.isAbsolute) file = File(context.filesDir, filePath)
        if (!file.isFile || !file.canRead()) return null
        return FileEntry(fileName, file.absolutePath)
    }
}
