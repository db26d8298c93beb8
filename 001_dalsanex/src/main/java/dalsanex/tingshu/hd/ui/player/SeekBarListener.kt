/*
 * Connects the player's seek callbacks to the fragment. During a user drag it shows the touch
 * progress and hides the controller buttons. Any callback not from the user ends dragging, hides
 * the touch progress view and shows the buttons again.
 */
package dalsanex.tingshu.hd.ui.player

import android.view.View
import dalsanex.tingshu.hd.R

class SeekBarListener(private val fragment: PlayerFragment) : (Int, Int, Boolean) -> Unit {
    override fun invoke(currentTime: Int, totalTime: Int, fromUser: Boolean) {
        onSeekChanged(currentTime, totalTime, fromUser)
    }

    fun onSeekChanged(seekTime: Int, totalTime: Int, fromUser: Boolean) {
        if (fromUser) {
            fragment.showTouchProgress(seekTime, totalTime)
            fragment.playerView.hideControllerButtons()
        } else {
            // A callback not from the user is treated as the end of a drag, so the dragging flag
            // is cleared before the UI is restored.
            fragment.isSeekDragging = false
            fragment.playerView.setItemVisibility(R.id.exo_touch_progress_root, View.GONE)
            fragment.playerView.showControllerButtons()
        }
    }
}
