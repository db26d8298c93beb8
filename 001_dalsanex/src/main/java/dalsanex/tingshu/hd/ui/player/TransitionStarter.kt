/*
 * Starts the fragment's postponed enter transition only when every listed view is laid out.
 * Otherwise run does nothing.
 */
package dalsanex.tingshu.hd.ui.player

import android.view.View

class TransitionStarter(private val view: View, private val views: List<View>, private val fragment: PlayerFragment) :
    Runnable {
    override fun run() {
        // all returns true for an empty list, so no views means the transition starts at once.
        if (views.all { it.isLaidOut }) {
            fragment.startPostponedEnterTransition()
        }
    }

}
