/*
 * Maps a broadcast Intent's action to its handler: the display theme action yields a new
 * ThemeBroadcastAction, and any other action or a null intent yields null.
 */
package car.broadcast

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log

object CarBroadcastHandlerFactory {
    @SuppressLint("LongLogTag")
    fun createHandler(intent: Intent?): IntentAction? {
        Log.d("CarBroadcastHandlerFactory", "action: ${intent?.action}")
        return when (intent?.action) {
            "broadcast.action.desaysv.display.theme" -> {
                ThemeBroadcastAction()
            }
            else -> null
        }
    }
}
