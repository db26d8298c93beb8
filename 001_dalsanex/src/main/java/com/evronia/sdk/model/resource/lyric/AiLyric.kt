/*
 * Models lyric path data nested under aiLrcPathInfo, so callers must check info for null before
 * reading filePath.
 */
package com.evronia.sdk.model.resource.lyric

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AiLyric : Serializable {
    @SerializedName("aiLrcPathInfo")
    var info: Info? = null

    /**
     * Info implements Serializable too, because Java serialization of AiLyric would fail on a
     * non-serializable field value.
     */
    class Info : Serializable {
        var filePath: String? = null

        companion object {
            private const val serialVersionUID: Long = 4157387275760314217
        }
    }

    companion object {
        private const val serialVersionUID: Long = -2210874605939019244
    }
}
