package util

import android.net.Uri

object StringUtils {
    /** True when [path] is not blank and parses to a URI with a scheme or a path. */
    @JvmStatic
    fun isValidUri(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        return try {
            val uri = Uri.parse(path)
            uri.scheme != null || uri.path != null
        } catch (e: Exception) {
            false
        }
    }
}
