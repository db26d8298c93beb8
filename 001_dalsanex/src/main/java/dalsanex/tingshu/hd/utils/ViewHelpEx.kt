/*
 * Animates view visibility by fading alpha. animateVisibility chooses a fade-in or a fade-out,
 * both built by animateAlpha. animateAlpha drives a decelerating ObjectAnimator through a
 * FloatProperty on View.alpha and runs its end callback only when the run was not cancelled. The
 * visibility flag becomes VISIBLE when a fade-in starts, and INVISIBLE or GONE after a fade-out
 * ends. The running animator is stored weakly in the view_current_animator tag.
 */
package dalsanex.tingshu.hd.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import dalsanex.tingshu.hd.R
import java.lang.ref.WeakReference

private val alphaProperty: FloatProperty<View> = object : FloatProperty<View>("lrAlphaProperty") {
    override fun applyFloatValue(obj: View, value: Float) {
        obj.alpha = value
    }

    override fun get(view: View): Float {
        return view.alpha
    }
}

fun View.animateVisibility(
    visibility: Int,
    startDelay: Long = 0L,
    duration: Long = 200,
    endCallback: (() -> Unit)? = null
) {
    val animator: Animator
    when (visibility) {
        View.VISIBLE -> {
            // A fade-in continues from a partial alpha: alpha 0.4 starts at 0.4. A view at full
            // opacity (1f) starts from 0.
            val startAlpha: Float = if (alpha != 1f) {
                alpha
            } else {
                0f
            }
            animator = animateAlpha(startAlpha, 1f, endCallback = {
                endCallback?.invoke()
            })
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    this@animateVisibility.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
        View.INVISIBLE -> {
            animator = animateAlpha(alpha, 0f) {
                this@animateVisibility.visibility = View.INVISIBLE
                endCallback?.invoke()
            }
        }
        else -> {
            // Any visibility other than VISIBLE or INVISIBLE, such as GONE, fades out and ends as
            // GONE.
            animator = animateAlpha(alpha, 0f) {
                this@animateVisibility.visibility = View.GONE
                endCallback?.invoke()
            }
        }
    }
    // Zero or negative arguments keep animateAlpha's settings: no start delay and a 200 ms
    // duration.
    if (startDelay > 0L) {
        animator.startDelay = startDelay
    }
    if (duration > 0L) {
        animator.duration = duration
    }
    animator.start()
    // The animator is held through a WeakReference, so the tag alone does not keep it alive.
    setTag(R.id.view_current_animator, WeakReference(animator))
}

fun View.animateAlpha(
    startAlpha: Float,
    endAlpha: Float,
    endCallback: (() -> Unit)? = null
): Animator {
    // isCancel is shared by the two listeners. onAnimationEnd also fires after a cancel, so the
    // first listener records the cancel and the second listener then skips endCallback.
    var isCancel = false
    val animator = ObjectAnimator.ofFloat(this, alphaProperty, startAlpha, endAlpha)
    // Starting this animator cancels any running ObjectAnimator on the same view and property. A
    // new fade therefore replaces an old one, and the old one's callback is skipped.
    animator.setAutoCancel(true)
    animator.interpolator = DecelerateInterpolator()
    animator.duration = 200L
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {
            isCancel = true
        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!isCancel) {
                endCallback?.invoke()
            }
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
    return animator
}

fun setVisibilityAll(visibility: Int, vararg views: View) {
    views.forEach {
        it.visibility = visibility
    }
}

/**
 * The delay argument becomes the fade duration, not a start delay; 0 keeps 200 ms.
 */
fun View.hideWithDelay(delay: Long) {
    this.animateVisibility(View.INVISIBLE, duration = delay)
}

/**
 * As in hideWithDelay, the argument is used as the fade-in duration.
 */
fun View.showWithDelay(delay: Long) {
    this.animateVisibility(View.VISIBLE, duration = delay)
}
