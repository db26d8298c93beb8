/*
 * Scans the dump directory for subdirectories ending in _oom, zips each non-empty one and hands
 * the zip to the memory report plugin. The crash UUID sent with it is read from the directory's
 * oom_info.json. Zips under 1 MiB travel as attached FileEntry items, larger ones as CosFile items
 * under BizDomain.OOM. Empty directories are deleted, while a directory whose zip fails or comes
 * out empty stays on disk for a later pass. The scan is run through a lambda that logs any
 * Throwable rather than letting it escape.
 */
package com.lordaren.ixvato.memory

import com.lordaren.ixvato.lib.base.cosupload.BizDomain
import com.lordaren.ixvato.memory.util.FileUtil
import com.lordaren.ixvato.memory.util.LogHelper
import dump.DumpPathConfig
import org.json.JSONObject
import app.zalsanor.CosFile
import app.zalsanor.FileEntry
import app.zalsanor.NamePair
import app.zalsanor.PerformanceReport
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * 进行 OOM 文件扫描
 */
object OOMHandler {

    /**
     * Only the first line of oom_info.json is inspected. If it contains crashUUID, everything
     * after the first colon is taken, e.g. crashUUID:abc yields abc. The result is null when the
     * file is absent or unreadable, or when its first line lacks the key.
     */
    private fun readCrashUUID(dir: File): String? {
        var crashUuid: String? = null
        val children = dir.listFiles()
        if (children != null) {
            for (child in children) {
                if ("oom_info.json" == child.name) {
                    try {
                        // use closes the reader even if readLine throws.
                        BufferedReader(FileReader(child)).use { reader ->
                            val line = reader.readLine()
                            if (line != null && line.contains("crashUUID")) {
                                var startIdx = line.indexOf(":")
                                crashUuid = line.substring(startIdx + 1)
                            }
                        }
                    } catch (e: Throwable) {
                        LogHelper.d(
                            "OOMHandler",
                            "readCrashUUID error, ${e.message}"
                        )
                    }
                }
            }
        }
        return crashUuid
    }

    private fun uploadOOMFileWhenNeed() {
        val logger = LogHelper
        logger.d(
            "OOMHandler",
            "[uploadOOMFileWhenNeed] begin."
        )
        val dir: String = DumpPathConfig.dumpPath
        val metaDataPath = File(dir)

        // There is nothing to scan when the dump path is missing or is a plain file.
        if (!metaDataPath.exists() || !metaDataPath.isDirectory) {
            logger.d(
                "OOMHandler",
                "[uploadOOMFileWhenNeed] dir($metaDataPath) NOT exists."
            )
            return
        }
        // Only direct children whose names end in _oom are considered; other entries are left
        // untouched.
        val meminfos = metaDataPath.listFiles { _, name -> name.endsWith("_oom") }
        for (meminfo in meminfos) {
            logger.d(
                "OOMHandler",
                "[uploadOOMFileWhenNeed] begin handle dir:$meminfo"
            )
            // An _oom entry that is a file rather than a directory is skipped and left in place.
            if (meminfo != null && meminfo.isDirectory) {
                val memFiles = meminfo.listFiles()
                if (memFiles == null || memFiles.isEmpty()) {
                    logger.d(
                        "OOMHandler",
                        "[uploadOOMFileWhenNeed] dir:${meminfo.path} is empty, delete it."
                    )
                    meminfo.delete()
                    continue
                }
                logger.d(
                    "OOMHandler",
                    "[uploadOOMFileWhenNeed] dir:${meminfo.path} size:${memFiles.size}"
                )

                // May be null; the report is still sent with a null UUID.
                val crashUUID = readCrashUUID(meminfo)
                logger.d(
                    "OOMHandler",
                    "[uploadOOMFileWhenNeed] crashUUID:$crashUUID"
                )

                //开始压缩整个文件夹
                var zipPath: String? = null
                // A compression failure is logged and leaves zipPath null, so the directory is
                // skipped and kept for the next scan.
                try {
                    zipPath = FileUtil.compressDirectory(meminfo.absolutePath)
                } catch (tx: Throwable) {
                    logger.e(
                        "OOMHandler",
                        "[uploadOOMFileWhenNeed] zip fail",
                        tx
                    )
                }
                logger.d(
                    "OOMHandler",
                    "[uploadOOMFileWhenNeed] zipPath:$zipPath"
                )
                if (zipPath == null || zipPath.isEmpty()) {
                    continue
                }
                val zipFile = File(zipPath)
                // A missing or zero-byte zip is removed if present, and the source directory is
                // kept for a retry.
                if (!zipFile.exists() || zipFile.length() <= 0) {
                    if (zipFile.exists()) zipFile.delete()
                    continue
                }
                val fileList: ArrayList<FileEntry> = ArrayList()
                val cosFileList: ArrayList<CosFile> = ArrayList()
                // 1048576 bytes is 1 MiB, and exactly one list receives the zip. For example, a
                // 600 KB zip is attached as a FileEntry, while a 3 MB zip goes into cosFileList.
                if (zipFile.length() < 1048576L) {
                    fileList.add(FileEntry(zipFile.name, zipFile.absolutePath))
                } else {
                    cosFileList.add(
                        CosFile(
                            BizDomain.OOM,
                            zipFile.absolutePath
                        )
                    )
                }
                // Without a report plugin nothing is sent, so the source directory stays.
                val reportPlugin = MemoryManager.dumpInfo ?: continue
                // Sends type code "04" and name "oom" with an empty JSON object, both file lists
                // (one of them empty) and the crash UUID.
                reportPlugin.report(
                    PerformanceReport(
                        "04",
                        "oom",
                        JSONObject(),
                        fileList,
                        NamePair(crashUUID),
                        cosFiles = cosFileList
                    )
                )
                // The source directory is removed once the report is handed on; the zip file itself
                // is not deleted here.
                if (meminfo.exists()) FileUtil.deleteRecursively(meminfo)
                logger.d(
                    "OOMHandler",
                    "[uploadOOMFileWhenNeed] reportIssue end."
                )
            }
        }
        logger.d(
            "OOMHandler",
            "[uploadOOMFileWhenNeed] end."
        )
    }

    /**
     * Check if there is an unuploaded oom file
     */
    private val checkAndroidUploadOOMFile = {
        try {
            // Any Throwable, including one from a single directory's report call, ends the whole
            // pass at that directory and is logged here; directories not yet reached wait for the
            // next pass.
            uploadOOMFileWhenNeed()
        } catch (tx: Throwable) {
            LogHelper.e(
                "OOMHandler",
                "[checkAndroidUploadOOMFile] fail",
                tx
            )
        }
        Unit
    }
}
