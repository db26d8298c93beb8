/*
 * Extension that reads a file's trimmed text as a Long and throws on non-numeric content.
 */
package app.storage

import java.io.File

object FileLongReader {

    // 读取文件内容并解析为 Long
    fun File.readLong(): Long {
        return readText().trim().toLong()
    }
}
