/*
 * Supplies an empty repeat callback, so subclasses override only the remaining listener events.
 */
package app.animation

import android.animation.Animator

abstract class AnimationRepeatListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
}
