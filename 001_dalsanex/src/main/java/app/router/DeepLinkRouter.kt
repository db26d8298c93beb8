/*
 * Turns a link into a playback command, a detail page or a helper screen. handleLink parses the
 * link with java.net.URI, branches on its authority, and pulls ids from slash-separated path
 * segments through the extract helpers. An id that is missing or not numeric becomes null and
 * usually makes its branch do nothing. Id-based playback goes through playContent. Exceptions are
 * caught and printed, not rethrown.
 */
package app.router

import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.utils.PlayerHelper
import dalsanex.tingshu.hd.utils.RouterHelper
import com.evronia.sdk.OpenSDK
import java.net.URI
import java.net.URLDecoder

/**
 * 链接跳转控制
 */
object DeepLinkRouter {
    /**
     * Type codes shared by RouterHelper and playContent; the audiobook and radio branches differ
     * only in this value.
     */
    private const val RESOURCE_TYPE_AUDIOBOOK = 1
    private const val RESOURCE_TYPE_RADIO = 2

    fun handleLink(link: String) {
        try {
            // A malformed link makes URI.create throw IllegalArgumentException, which the catch
            // below handles.
            val uri = URI.create(link)

            // An authority not listed here, or no authority at all, matches no branch and does
            // nothing.
            when (uri.authority) {
                "play" -> {
                    // For /audiobook/12/34 the split gives "", audiobook, 12 and 34, so the type
                    // is audiobook, the audio id 12 and the chapter id 34.
                    val contentType = extractFirstSegment(uri.path)
                    val audioId = extractSecondSegment(uri.path)?.toLongOrNull()
                    val chapterId = extractThirdSegment(uri.path)?.toLongOrNull()

                    // All three are null only when the path has no first segment; in that case
                    // play(false) is called.
                    if (contentType == null && audioId == null && chapterId == null) {
                        OpenSDK.playApi().play(false)
                    } else {
                        // A partial or non-numeric set such as /audiobook/12 is ignored, and the
                        // music type does nothing.
                        if (contentType != null && audioId != null && chapterId != null) {
                            when (contentType) {
                                "audiobook" -> {
                                    playContent(RESOURCE_TYPE_AUDIOBOOK, audioId, chapterId)
                                }
                                "radio" -> {
                                    playContent(RESOURCE_TYPE_RADIO, audioId, chapterId)
                                }
                                "music" -> {
                                }
                            }
                        }
                    }
                }
                "pause" -> {
                    OpenSDK.playApi().pause()
                }
                "next" -> {
                    OpenSDK.playApi().next()
                }
                "prev" -> {
                    OpenSDK.playApi().pre()
                }
                "audiobook" -> {
                    val audioId = extractFirstSegment(uri.path)?.toLongOrNull()
                    val chapterId = extractSecondSegment(uri.path)?.toLongOrNull()
                    // An audio id alone opens the detail page, both ids start playback, and a
                    // missing or invalid audio id does nothing; the radio branch below follows the
                    // same rules.
                    if (chapterId == null && audioId != null) {
                        RouterHelper.goToDetailPage(audioId, RESOURCE_TYPE_AUDIOBOOK)
                    } else if (chapterId != null && audioId != null) {
                        playContent(RESOURCE_TYPE_AUDIOBOOK, audioId, chapterId)
                    }
                }
                "radio" -> {
                    val audioId = extractFirstSegment(uri.path)?.toLongOrNull()
                    val chapterId = extractSecondSegment(uri.path)?.toLongOrNull()
                    if (chapterId == null && audioId != null) {
                        RouterHelper.goToDetailPage(audioId, RESOURCE_TYPE_RADIO)
                    } else if (chapterId != null && audioId != null) {
                        playContent(RESOURCE_TYPE_RADIO, audioId, chapterId)
                    }
                }
                "search" -> {
                    val content = extractFirstSegment(uri.path)
                    if (content != null) {
                        // Single-argument URLDecoder.decode uses the platform default charset and
                        // throws IllegalArgumentException on bad percent escapes.
                        RouterHelper.showSearchNotSupported(ActivityStack.topActivity(), URLDecoder.decode(content))
                    }
                }
                "page" -> {
                    // page/+1
                    val pageMove = extractFirstSegment(uri.path)?.toIntOrNull()
                    // A segment that is not an integer skips the call.
                    if (pageMove != null) RouterHelper.noOp(pageMove)
                }
                "profile" -> {
                    // /profile/:userId
                    val userId = extractFirstSegment(uri.path)?.toLongOrNull()
                    if (userId != null) RouterHelper.gotoProfilePage(userId)
                }
                "hippy" -> {
                }
                "album" -> {
                }
                "app" -> {
                    val path = extractFirstSegment(uri.path)
                    if (path != null) RouterHelper.ignoreCommand(URLDecoder.decode(path))
                }
                "launch" -> {
                }
                "url" -> {
                    // url/:encodedUrl
                    val decodedUrl =
                        extractFirstSegment(uri.path)?.let { URLDecoder.decode(it) }
                    if (decodedUrl != null) RouterHelper.showWebPageNotSupported(decodedUrl)
                }
                "exit" -> {
                    RouterHelper.shutdownApp()
                }
            }
        } catch (e: Exception) {
            // The error is only logged, so the caller cannot tell a rejected link from a handled
            // one.
            e.printStackTrace()
        }
    }

    /**
     * Regex.split keeps empty strings, so element 0 is the empty text before the leading slash,
     * and /12/ gives 12 followed by an empty element; an empty path yields one element, hence
     * null.
     */
    fun extractFirstSegment(path: String): String? {
        val segments = "/".toRegex().split(path)
        return if (segments.isNotEmpty() && segments.size >= 2) segments[1] else null
    }

    fun extractSecondSegment(path: String): String? {
        val segments = "/".toRegex().split(path)
        return if (segments.isNotEmpty() && segments.size >= 3) segments[2] else null
    }

    /**
     * The third segment is element 3, for example 34 in /audiobook/12/34.
     */
    fun extractThirdSegment(path: String): String? {
        val segments = "/".toRegex().split(path)
        return if (segments.isNotEmpty() && segments.size >= 4) segments[3] else null
    }

    /**
     * PlayerHelper takes audioId, chapterId, then resourceType, which differs from this method's
     * order, plus two fixed boolean flags.
     */
    fun playContent(resourceType: Int, audioId: Long, chapterId: Long) {
        PlayerHelper.playChapter(
            audioId,
            chapterId,
            resourceType,
            false,
            true
        )
    }
}
