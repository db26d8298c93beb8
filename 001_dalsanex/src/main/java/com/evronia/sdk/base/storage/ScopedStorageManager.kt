/*
 * Resolves the app's private storage locations, preferring the app-specific external files and
 * cache directories and falling back to internal filesDir or cacheDir when Context returns null
 * for them. initFilePath must run before any of the five lateinit paths is read, or the read
 * throws UninitializedPropertyAccessException. The String getters return paths ending in
 * File.separator, so callers can append file names directly; the File getters return File objects.
 */
package com.evronia.sdk.base.storage

import android.content.Context
import android.os.Environment

import java.io.File

object ScopedStorageManager {

    /**
     * Assigned only in initFilePath; each value ends with File.separator.
     */
    lateinit var rootFilePath: String
    lateinit var audioCachePath: String
    lateinit var logPath: String
    lateinit var logCachePath: String
    lateinit var eventPath: String

    fun isExternalStorageWritable(): Boolean {
        // Only MEDIA_MOUNTED counts as writable, so MEDIA_MOUNTED_READ_ONLY and every unmounted
        // state give false.
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * 初始化外部存储目录
     * @param context application
     */
    fun initFilePath(context: Context) {
        //私有目录
        rootFilePath = getExternalStoragePath(context, null)
        // Each subpath, such as "audio/cache", resolves to <external files dir>/audio/cache/ or,
        // without external storage, to <filesDir>/audio/cache/.
        audioCachePath = getExternalStoragePath(context, path_cache_audio)
        logPath = getExternalStoragePath(context, path_file_log)
        logCachePath = getExternalStoragePath(context, path_cache_log)
        eventPath = getExternalStoragePath(context, path_file_event)
    }

    /**
     * 获取私有目录的路径
     * @param context Context
     * @param path String  子路径
     */
    private fun getExternalStoragePath(context: Context,path: String?): String {
        // A null result means shared storage is unavailable, so the same subpath is resolved under
        // filesDir instead.
        val file = context.getExternalFilesDir(path)
        return if (file != null) {
            file.path + File.separator
        } else {
            getInternalStorageFile(context, path).path + File.separator
        }
    }

    /**
     * 获取私有目录的file对象
     * @param context Context
     * @param path String?
     * @param childFilePath String?
     * @return File
     */
    fun getExternalStorageFile(context: Context,path: String?, childFilePath: String?): File {
        var externalFilesDir = context.getExternalFilesDir(path)
        if (externalFilesDir != null) {
            // A null or empty childFilePath leaves the directory for path itself as the result.
            if (!childFilePath.isNullOrEmpty()) {
                externalFilesDir = File(externalFilesDir, childFilePath)
            }
        } else {
            // The fallback resolves path under filesDir, then childFilePath under that.
            externalFilesDir = getInternalStorageFile(context, path)
            if (!childFilePath.isNullOrEmpty()) {
                externalFilesDir = File(externalFilesDir, childFilePath)
            }
        }
        return externalFilesDir
    }

    /**
     * 内部存储
     * @param context Context
     * @param subFilePath String?
     * @return File
     */
    fun getInternalStorageFile(context: Context, subFilePath: String?): File {
        // A null or empty subpath gives filesDir itself rather than a child of it.
        return if (subFilePath.isNullOrEmpty()) {
            context.filesDir
        } else {
            File(context.filesDir, subFilePath)
        }
    }

    /**
     * 缓存目录
     *
     * @param context Context
     * @param childPath String? 子目录名
     * @return File
     */
    @Suppress("unused")
    fun getExternalCacheFile(context: Context, childPath: String?): File {
        var externalCacheDir = context.externalCacheDir
        if (externalCacheDir != null) {
            if (!childPath.isNullOrEmpty()) {
                externalCacheDir = File(externalCacheDir, childPath)
            }
        } else {
            // The fallback folds childPath into the internal cache File, so the two branches give
            // the same child name.
            externalCacheDir = getInternalCacheFile(context, childPath)
        }
        return externalCacheDir
    }

    /**
     * 缓存目录
     *
     * @param context Context
     * @param childPath String? 子目录名
     * @return String
     */
    @Suppress("unused")
    fun getExternalCachePath(context: Context, childPath: String?): String {
        val externalCacheDir = context.externalCacheDir
        return if (externalCacheDir != null) {
            // For example, childPath "log" gives <external cache dir>/log/, while null gives
            // <external cache dir>/ through checkAndGetPath.
            externalCacheDir.path + File.separator + checkAndGetPath(childPath)
        } else {
            // The internal File already contains childPath, so only the trailing separator is
            // added.
            getInternalCacheFile(context, childPath).path + File.separator
        }
    }

    private fun checkAndGetPath(path: String?): String {
        // A non-empty path becomes a directory segment with a trailing separator; a null or empty
        // one adds no segment.
        return if (path.isNullOrEmpty()) {
            ""
        } else {
            path + File.separator
        }
    }

    /**
     * 内部缓存目录
     *
     * @param context Context
     * @return File
     */
    fun getInternalCacheFile(context: Context, childPath: String?): File {
        return if (childPath.isNullOrEmpty()) {
            context.cacheDir
        } else {
            File(context.cacheDir, childPath)
        }
    }


}
