package app.zalsanor

/**
 * 文件对象
 */
class FileEntry(
        val fileName: String,
        val filePath: String
)
