/*
 * Provides top-level helpers for MD5 hex digests, null-tolerant Gson conversion through
 * TryCatchGson, and AES/CBC encryption of request data. It also covers stack-trace text, typed
 * activity launching, current process name lookup and day or hour bucket numbers. toAESCBCString
 * drives the encryption path: it hashes the Config app id, app key and a timestamp with getMD5Str
 * and splits that hex into IV and key. It then serializes non-string values to JSON and hands the
 * text to encryptAESCBC. Most failures are logged and turned into an empty string or null rather
 * than thrown.
 */
package com.evronia.sdk.base.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import java.io.BufferedReader
import java.io.FileReader
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Writes info, then one "\tat" line per frame starting at fromNum; a fromNum past the last frame
 * restarts at frame 0. The block locks the writer so callers sharing it do not interleave lines.
 */
private fun printCallStackTrace(t: Throwable, info: String?, printWriter: PrintWriter, fromNum: Int = 0) {
    synchronized(printWriter) {
        printWriter.println(info ?: "")
        val stackTrace = t.stackTrace
        val index = if (fromNum >= stackTrace.size) 0 else fromNum
        for (i in index until stackTrace.size) {
            val element = stackTrace[i]
            printWriter.println("\tat $element")
        }
    }
}

/**
 * Returns the Base64 ciphertext, or logs and returns "" if the cipher throws, for example when the
 * key is not 16, 24 or 32 bytes or the IV is not 16 bytes.
 */
private fun encryptAESCBC(data: String, key: ByteArray, iv: ByteArray): String {
    val encrypted: ByteArray
    try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKey = SecretKeySpec(key, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        encrypted = cipher.doFinal(data.toByteArray())
        // java.util.Base64 exists only from API 26; android.util.Base64 with DEFAULT adds line
        // breaks that the java.util encoder omits.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(encrypted)
        } else {
            android.util.Base64.encodeToString(encrypted, android.util.Base64.DEFAULT)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ProxyIManager.logProxyService?.e("Encryption failed!!!")
    }
    return ""
}

/**
 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" for null input or a digest
 * failure.
 */
fun getMD5Str(str: String?): String {
    var result = ""
    if (str != null) {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.reset()
            messageDigest.update(str.toByteArray(Charset.forName("UTF-8")))
            val byteArray = messageDigest.digest()
            val md5StrBuff = StringBuilder()
            for (b in byteArray) {
                val value = b.toInt() and 0xff
                // pad single hex digits with a leading zero
                if (Integer.toHexString(value).length == 1) {
                    md5StrBuff.append("0")
                    md5StrBuff.append(Integer.toHexString(value))
                } else {
                    md5StrBuff.append(Integer.toHexString(value))
                }
            }
            result = md5StrBuff.toString().lowercase(Locale.getDefault())
        } catch (e: Exception) {
            // falls back to an empty string
        }
    }
    return result
}

fun Any?.toJsonString(): String? {
    if (this == null) return null
    return TryCatchGson().toJson(this)
}

/**
 * Gson receives only the erased class of T, so generic type arguments of T are not available; null
 * input or a parse failure yields null.
 */
inline fun <reified T : Any> String?.toBeanByJson(): T? {
    if (this == null) return null
    val gson = TryCatchGson()
    return gson.fromJson(this, T::class.java)
}

/**
 * Returns null for a null receiver, "" when the key digest is not 32 characters, and null when
 * Gson cannot serialize the value.
 */
fun Any?.toAESCBCString(timeMillis: String): String? {
    if (this == null) return null
    // The 32 hex characters split into 16 IV bytes and 16 key bytes (AES-128), so deriving the
    // same key again needs the same timeMillis.
    val dkey = getMD5Str("${Config.appId}:${Config.appKey}:${timeMillis}")
    if (dkey.length != 32) {
        ProxyIManager.logProxyService?.e("dkey length error!!!")
        return ""
    }
    val iv = dkey.substring(0, 16)
    val key = dkey.substring(16)
    // A String is encrypted as it stands, not as a quoted JSON literal.
    if (this is String) {
        ProxyIManager.logProxyService?.d("request-params-url:${this}")
        return encryptAESCBC(this, key.toByteArray(), iv.toByteArray())
    } else {
        try {
            ProxyIManager.logProxyService?.d("request-params-body:${this.toJsonString()}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return TryCatchGson().toJson(this)?.let {
            encryptAESCBC(it, key.toByteArray(), iv.toByteArray())
        }
    }
}

fun Throwable?.getStackTraceInfo(): String? {
    if (this == null) return null
    return Log.getStackTraceString(this)
}

fun getCallStackTraceInfo(info: String?): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    // Frame 0 is this function, where the Throwable is created, so starting at 1 makes the trace
    // begin at its caller.
    printCallStackTrace(Throwable(), info, pw, 1)
    pw.flush()
    return sw.toString()
}

inline fun <reified T : Any> Context?.startActivity(bundle: Bundle? = null) {
    this ?: return
    val intent = Intent(this, T::class.java)
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}

inline fun <reified T : Any> Context?.startActivity() {
    this ?: return
    val intent = Intent(this, T::class.java)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

/**
 * From API 28 the platform supplies the name. Older versions read /proc/<pid>/cmdline, whose
 * arguments are NUL-separated, so trailing NULs are trimmed below. Returns null when the file is
 * empty or cannot be read.
 */
fun getProcessNameByUid(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Application.getProcessName()
    }
    try {
        val reader = BufferedReader(FileReader("/proc/" + Process.myPid() + "/" + "cmdline"))
        reader.use {
            var line: String? = reader.readLine()
            if (!TextUtils.isEmpty(line)) {
                // trim control and whitespace characters from both ends
                var startIndex = 0
                var endIndex = line!!.length - 1
                // isEnded switches from advancing startIndex to moving endIndex back. For
                // "app\0\0", start stays at 0 and end moves from 4 to 2, giving "app"; a line of
                // only control characters becomes "".
                var isEnded = false
                while (startIndex <= endIndex) {
                    val item = if (isEnded) endIndex else startIndex
                    val isEmptyChar = line[item] <= ' '
                    if (!isEnded) {
                        if (isEmptyChar) startIndex++ else isEnded = true
                    } else {
                        if (isEmptyChar) endIndex-- else break
                    }
                }
                line = line.subSequence(startIndex, endIndex + 1).toString()
            }
            return line
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

@JvmOverloads
fun getCurrentDateVersion(dayOffset: Int = 1, hourOffset: Int = 5): Long {
    return getDateVersion(System.currentTimeMillis(), dayOffset, hourOffset)
}

/**
 * Counts whole dayOffset-day periods since the epoch in the zone's standard time shifted back
 * hourOffset hours, so the value changes at hourOffset o'clock instead of midnight. rawOffset
 * ignores daylight saving.
 */
fun getDateVersion(time: Long, dayOffset: Int = 1, hourOffset: Int = 5, timeZoneID: String? = null): Long {
    val timeZone = if (timeZoneID.isNullOrEmpty()) {
        TimeZone.getDefault()
    } else {
        try {
            // TimeZone.getTimeZone returns GMT for an unknown ID instead of throwing.
            TimeZone.getTimeZone(timeZoneID)
        } catch (e: Exception) {
            TimeZone.getDefault()
        }
    }
    // Example in UTC with hourOffset 5: day 10 at 06:00 gives 864,000,000 + 21,600,000 −
    // 18,000,000 = 867,600,000 ms, and dividing by 86,400,000 gives 10. At 04:00 the result is 9.
    val currentTime = time - hourOffset * 60 * 60 * 1000 + timeZone.rawOffset
    return currentTime / (dayOffset * 24 * 60 * 60 * 1000)
}

@JvmOverloads
fun getCurrentHourVersion(hourOffset: Float, tzHourOffset: Int = 5): Long {
    // Buckets are hourOffset hours long, so 0.5 gives 1,800,000 ms buckets; tzHourOffset shifts
    // the boundaries like hourOffset in getDateVersion.
    val currentTime = System.currentTimeMillis() - tzHourOffset * 60 * 60 * 1000 + TimeZone.getDefault().rawOffset
    return currentTime / (hourOffset * 60 * 60 * 1000).toLong()
}
