/*
 * Loads word-timed lyrics for a song and offers a few helpers for the lyric UI. loadLyrics looks
 * for a cache file at filesDir/qrc/<songId>/<MD5 of the URL without its query>. If that file is
 * missing or empty, it downloads the file with OkHttp and saves it there. It then parses the file
 * line by line, building one LrcInfo4 for each line that has per-character timing. The network and
 * file work blocks the calling thread. The object also holds shared colours, an endless spin
 * animation and a smooth scroller that stops at a fixed offset.
 */
package dalsanex.tingshu.hd.mediaplayer.ai

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.util.Log
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.LinearSmoothScroller
import app.util.AppContext
import util.FileUtils
import util.Md5Utils
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcInfo4
import dalsanex.tingshu.hd.mediaplayer.ai.model.LrcSplitInfo
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.min
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object LrcUtils4 {

    // 匹配行级时间戳（如 [1043,3257]）
    private val timeTagPattern = Pattern.compile("\\[(\\d+).(\\d+)\\]")

    // 匹配逐字时间戳（如 该(0,100)）
    private val wordTimePattern = Pattern.compile("([^\\(\\)\\[\\]]+)\\((\\d+).(\\d+)\\)")

    val translucentWhiteColor = Color.parseColor("#99ffffff")
    val lightWhiteColor = Color.parseColor("#e6ffffff")
    val highlightColor = Color.parseColor("#fe6c35")
    val faintWhiteColor = Color.parseColor("#33ffffff")
    val accentColor = Color.parseColor("#fe6c35")
    private val whiteColor = Color.parseColor("#ffffff")

    /**
     * A zero-length file counts as not ready, so an empty cache file leads to a fresh download.
     */
    private fun isFileReady(path: String): Boolean {
        val file = File(path)
        return file.exists() && file.length() > 0
    }
    /**
     * Turns the view about its own centre once per second, repeating forever and restarting from 0
     * each cycle.
     */
    fun createRotateAnimation(): RotateAnimation {
        return RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }
    /**
     * Builds a new client with 10 s connect and read timeouts on each call. Any exception gives
     * null, and the caller owns the returned Response.
     */
    private fun downloadResponse(url: String): Response? {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
        try {
            val request = Request.Builder()
                .url(url).get().build()
            request.newBuilder()
                .addHeader("range", "bytes=0-")
                .build()
            return client.newCall(request).execute()
        } catch (e : java.lang.Exception){
            Log.e("downloadLRC", "downLoad: "+e.message)
            return null
        }
    }
    /**
     * Drops the query string before hashing, so "x/a.qrc?t=1" and "x/a.qrc?t=2" share one cache
     * file name.
     */
    private fun hashUrlPath(url: String): String {
        if (url.indexOf("?").let { index ->
                index == -1
            }) {
            return Md5Utils.getMD5Str(url)
        } else {
            val urlSubstring = url.substring(0, url.indexOf("?"))
            return Md5Utils.getMD5Str(urlSubstring)
        }
    }
    /**
     * Joins the pieces in order, so characters split from one word are put back into the original
     * line text.
     */
    private fun joinLrcText(lrcList: List<LrcSplitInfo>): String {
        val stringBuilder = SpannableStringBuilder()
        val lrcListSize = lrcList.size
        for (i in 0.until(lrcListSize)) {
            val lrcSplitInfo = lrcList[i]
            stringBuilder.append(lrcSplitInfo.lrcStr)
        }
        return stringBuilder.toString()
    }
    /**
     * Returns null when there is no cache and the URL is empty, the download fails or the save
     * fails. It returns an empty list when the file has no usable lines.
     */
    fun loadLyrics(songId: Long, downloadUrl: String): List<LrcInfo4>? {
        val localPath = getCacheFilePath(songId, downloadUrl)
        if(isFileReady(localPath)){
            Log.d("qrc", "读取本地文件:$localPath")
            return parseLrcFile(localPath)
        }else{
            // This check comes after the cache lookup, so cached lyrics still load when no URL is
            // given.
            if (downloadUrl.isEmpty()) {
                return null
            }
            val response = downloadResponse(downloadUrl)
            return if (response != null && response.isSuccessful) {
                val inputStream = response.body?.byteStream()
                val filePath = saveLrcStream(songId, downloadUrl, inputStream)
                if (filePath.isNotEmpty()) {
                    parseLrcFile(filePath)
                } else {
                    null
                }
            } else {
                // Closing the failed response frees its connection.
                response?.close()
                null
            }
        }
    }
    /**
     * Example: "[1000,900]ab(0,250)c(250,100)" gives line start 1000 and duration 900. "ab" splits
     * as 250/2 = 125 into (0,125,a) and (125,125,b), "c" becomes (250,100,c), and the text is
     * "abc". Word times are kept as written and are not offset by the line start.
     */
    private fun parseLrcLine(line: String?): LrcInfo4? {
        if (line.isNullOrEmpty()) return null
        val matcher = timeTagPattern.matcher(line)
        val lrcStartTime = if (matcher.find()) {
            matcher.group(1)?.toLong() ?: -1
        } else {
            return null
        }
        // After a successful find the group is always present, because the pattern requires it.
        val lrcDuration = if (matcher.group(2) != null) {
            matcher.group(2)?.toLong() ?: -1
        } else {
            return null
        }
        if (lrcStartTime < 0 || lrcDuration < 0) {
            return null
        }
        val lrcSplitList = arrayListOf<LrcSplitInfo>()
        val wordMatcher = wordTimePattern.matcher(line)
        while (wordMatcher.find()) {
            val lrcStr = wordMatcher.group(1) ?: ""
            var splitStartTime = if (wordMatcher.group(2) != null) {
                wordMatcher.group(2)?.toLong() ?: -1
            } else {
                -1
            }
            val splitDuration = if (wordMatcher.group(3) != null) {
                wordMatcher.group(3)?.toLong() ?: -1
            } else {
                -1
            }
            if (splitStartTime < 0 || splitDuration < 0) {
                continue
            }
            if (!lrcStr.isNotEmptyOrNullOfTS()) {
                continue
            }
            if(lrcStr.length > 1) {
                // Integer division drops the remainder. 100 ms over 3 characters gives 33 ms each,
                // and the last 1 ms is lost.
                val splitDurationPer = (splitDuration / lrcStr.length).toLong()
                lrcStr.forEach {
                    val item = LrcSplitInfo(splitStartTime, splitDurationPer, it.toString())
                    lrcSplitList.add(item)
                    splitStartTime += splitDurationPer
                }
            } else {
                val lrcSplitInfo = LrcSplitInfo(splitStartTime, splitDuration, lrcStr)
                lrcSplitList.add(lrcSplitInfo)
            }
        }
        // A line with no valid word timing, such as a tag-only line, yields no entry at all.
        if(lrcSplitList.isEmpty()){
            return null
        }
        val lrcText = joinLrcText(lrcSplitList)
        return LrcInfo4(lrcStartTime, lrcDuration, lrcText, lrcSplitList)
    }

    /**
     * Reads with the default charset. On a read error it logs the error and returns the lines
     * parsed so far, so the result is never null.
     */
    private fun parseLrcFile(filePath: String): java.util.ArrayList<LrcInfo4> {
        val lrcLines = arrayListOf<LrcInfo4>()

        try {
            BufferedReader(InputStreamReader(FileInputStream(filePath))).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    val lyricLine = parseLrcLine(line!!)
                    lyricLine?.let { lrcLines.add(it) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lrcLines
    }

    /**
     * Copies the stream into the cache file in 4 KB chunks and closes the input stream through
     * use. It returns the absolute path, or "" when the stream is null or writing fails.
     */
    private fun saveLrcStream(songId: Long, downloadUrl: String, inputStream: InputStream?): String {
        var filePath: String
        inputStream?.use { stream ->
            filePath = try {
                val dir = getCacheDirectory(songId)
                val fileName = hashUrlPath(downloadUrl)
                val file = FileUtils.createFile(dir, fileName)
                FileOutputStream(file).use { os ->
                    val buffer = ByteArray(4096)
                    var read: Int
                    while (stream.read(buffer).also { read = it } != -1) {
                        os.write(buffer, 0, read)
                    }
                    os.flush()
                }
                file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                // Deletes the partly written file so that isFileReady cannot accept it next time.
                // This is the same path as the created file, because both use getCacheDirectory
                // and hashUrlPath.
                File(getCacheFilePath(songId, downloadUrl)).delete()
                ""
            }
        } ?: run {
            filePath = ""
        }
        return filePath
    }

    /**
     * Keeps one folder per song under the app's internal files directory.
     */
    private fun getCacheDirectory(songId: Long): String {
        return AppContext.getContext().filesDir.absolutePath + "/qrc" + File.separator + songId
    }

    private fun getCacheFilePath(songId: Long, url: String): String {
        return getCacheDirectory(songId) + File.separator + hashUrlPath(url)
    }
    /**
     * The speed is 800/densityDpi ms per pixel, which is 2 ms/px at 400 dpi. Any scroll is capped
     * at 300 ms, so 1000 px at that density takes 300 ms instead of 2000 ms.
     */
    fun createSmoothScroller(context: Context, dy: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(context) {
            override fun getHorizontalSnapPreference() = SNAP_TO_START
            override fun calculateTimeForScrolling(dx: Int): Int {
                return min(300, super.calculateTimeForScrolling(dx))
            }
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 800f / displayMetrics.densityDpi
            /**
             * Ignores snapPreference and moves the target so its start lands dy pixels past the
             * start of the box.
             */
            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ) = boxStart - viewStart + dy
        }
    }
}
