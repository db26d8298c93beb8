/*
 * Debug logger under tag SkinLog that prints only while enabled is true, which is off by default.
 */
package skin.lifecycle

import android.util.Log

object SkinLog {
    var enabled: Boolean = false
    fun log(msg: String) {
        if (this.enabled) Log.d("SkinLog", msg)
    }
}
