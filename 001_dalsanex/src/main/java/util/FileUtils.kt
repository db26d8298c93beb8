package util

import java.io.File

object FileUtils {
    /** The file [name] in [dir], the folder made first; an existing file is kept. */
    fun createFile(dir: String, name: String): File {
        val folder = File(dir)
        if (!folder.exists()) folder.mkdirs()
        return File(folder, name).also { if (!it.exists()) it.createNewFile() }
    }
}
