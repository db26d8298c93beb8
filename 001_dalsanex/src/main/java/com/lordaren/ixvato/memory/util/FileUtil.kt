/*
 * Helpers for dump output on disk: building timestamped dump paths, checking free space, reading
 * text files line by line, writing a string to a file, deleting trees and packing files into zip
 * archives. readLinesUntil is the shared line reader that readFiles drives with a callback.
 * compressDirectory and compressFile open a ZipOutputStream, feed it through zipDirectory or
 * zipFile, then flush and close it themselves. Most methods log or print failures and return a
 * fallback such as 0f, null or false, while the zip helpers let I/O exceptions reach the caller.
 */
package com.lordaren.ixvato.memory.util

import android.annotation.TargetApi
import android.os.Build
import android.os.StatFs
import dump.DumpPathConfig
import com.lordaren.ixvato.memory.common.MemoryType
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal class FileUtil {
    companion object {
        /**
         * 创建dump文件名
         */
        fun createDumpFileName(index: Int, memoryType: MemoryType): String {
            // The stamp has second resolution, so the index keeps dumps made in the same second
            // apart; for example, index 3 with MemoryType.FD yields dumpPath/<stamp>_3_fd.
            val date = SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.CHINA)
                .format(Date())
            // Any MemoryType not listed here gets the suffix normal.
            val typeStr = when (memoryType) {
                MemoryType.DALVIK -> "dalvik"
                MemoryType.NATIVE -> "native"
                MemoryType.FD -> "fd"
                MemoryType.THREAD_COUNT -> "thread"
                MemoryType.VIRTUAL_MEMORY -> "vss"
                MemoryType.PSS -> "pss"
                MemoryType.OOM -> "oom"
                else -> "normal"
            }
            return DumpPathConfig.dumpPath + File.separator + date + "_" + index + "_" + typeStr
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        fun getSpaceInMB(path: String): Float {
            return try {
                // Free space is blockSize times available blocks divided by 1048576. Multiplying
                // by 1.0f first keeps the division in floating point, so 4096 * 262144 blocks
                // gives 1024.0. Any exception yields 0f, which reads the same as a full disk.
                val stat = StatFs(path)
                val blockSize: Long = stat.blockSizeLong
                val availableBlocks = stat.availableBlocks.toLong()
                blockSize * 1.0f * availableBlocks / (1024 * 1024)
            } catch (t: Exception) {
                LogHelper.instance.error("FileUtil", "getSpaceInMB fail", t)
                0f
            }
        }

        fun readFiles(list: Array<String>): String? {
            return try {
                val strBuilder = StringBuilder()
                // Each path gets a dashed header line even when it can't be opened, because
                // readLinesUntil swallows open and read errors and appends nothing.
                list.forEach { file ->
                    strBuilder.append("----------------- $file -----------------\n")
                    readLinesUntil(file) {
                        strBuilder.append("$it\n")
                        // Returning false keeps reading to the end of the file.
                        false
                    }
                }
                strBuilder.toString()
            } catch (e: Exception) {
                LogHelper.instance.error("FileUtil", "copy fail: list ${list.joinToString()}")
                null
            }
        }

        /**
         * Feeds each line to intercept until it returns true or the file ends. Open and read
         * failures are printed and swallowed, so callers can't tell a missing file from an empty
         * one.
         */
        fun readLinesUntil(path: String, intercept: (String) -> Boolean) {
            try {
                val br = BufferedReader(FileReader(path))
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    if (intercept(line!!)) {
                        break
                    }
                }
                br.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        fun deleteRecursively(fileOrDirectory: File) {
            // Children are deleted before their parent because File.delete does not remove a
            // non-empty directory; failed deletions are ignored.
            if (fileOrDirectory.isDirectory) {
                fileOrDirectory.listFiles()?.forEach { file ->
                    deleteRecursively(file)
                }
            }
            if (fileOrDirectory.exists()) {
                fileOrDirectory.delete()
            }
        }

        /**
         * 保存dump string到文件
         */
        fun saveToFile(content: String, path: String): Boolean {
            val writer: FileWriter
            try {
                // Overwrites any existing file. Returns true only when the write finished. The
                // finally block still closes the writer on that path, and a close failure is
                // ignored.
                writer = FileWriter(File(path))
            } catch (e: IOException) {
                LogHelper.instance.error("FileUtil", "save to $path fail!")
                return false
            }

            try {
                writer.write(content)
                return true
            } catch (e: IOException) {
                LogHelper.instance.error("FileUtil", "save to $path fail!")
            } finally {
                try {
                    writer.close()
                } catch (ex: IOException) {
                    //do nothing
                }
            }
            return false
        }

        fun zipDirectory(dirPath: String, zos: ZipOutputStream) {
            val file = File(dirPath)
            if (!file.exists() || !file.isDirectory) {
                return
            }
            // Only direct children are added, each under its bare file name, so the archive is
            // flat; zipFile skips subdirectories.
            file.list()?.forEach { filename ->
                zipFile(File(dirPath, filename), zos)
            }
        }

        fun zipFile(file: File, zos: ZipOutputStream) {
            // Copies the file through a 1024-byte buffer into a new entry named by file.name, and
            // read returning -1 at end of stream ends the loop. The caller owns zos and must close
            // it.
            if (!file.exists() || file.isDirectory) {
                return
            }

            val buffer = ByteArray(1024)
            val fis = FileInputStream(file.absolutePath)
            zos.putNextEntry(ZipEntry(file.name))

            var len = fis.read(buffer)
            while (len > 0) {
                zos.write(buffer, 0, len)
                len = fis.read(buffer)
            }
            fis.close()
        }

        fun compressDirectory(dirPath: String): String {
            // The archive sits beside the directory, so dump becomes dump.zip, and any earlier
            // archive with that name is removed first.
            val path = "$dirPath.zip"
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
            val zos = ZipOutputStream(FileOutputStream(path))
            zipDirectory(dirPath, zos)
            zos.flush()
            zos.close()
            return path
        }

        fun compressFile(filePath: String): String? {
            val file = File(filePath)
            if (!file.exists()) {
                return null
            }
            // The archive swaps the extension for .zip in the same directory, so heap.hprof
            // becomes heap.zip; returns null if the source is missing.
            val zipFileName = file.nameWithoutExtension + ".zip"
            val zipFile = File(file.parentFile, zipFileName)
            if (zipFile.exists()) {
                zipFile.delete()
            }
            val zos = ZipOutputStream(FileOutputStream(zipFile))
            zipFile(file, zos)
            zos.flush()
            zos.close()
            return zipFile.absolutePath
        }
    }
}
