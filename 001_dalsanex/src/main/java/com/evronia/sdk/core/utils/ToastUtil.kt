/*
 * Shows toasts with custom layouts from any thread, using Config.application when no context is
 * given. Each public method wraps the toast construction in a lambda and hands it to safeShow.
 * safeShow either runs the lambda at once on the main thread or stores it in lastMake and posts
 * mShow to a main-looper Handler that is created on first use. Three layouts are used: plain
 * messages, success or error tips with an icon, and failure tips.
 */
package com.evronia.sdk.core.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.evronia.sdk.R
import com.evronia.sdk.base.Config
import com.evronia.sdk.playerlib.toast.ToastCompat

object ToastUtil {
    /**
     * Created on the first background request and reused after that.
     */
    private var mHandler: Handler? = null
    /**
     * Assigned only inside mShow, so a later background call can cancel only toasts that came
     * through the posted path.
     */
    private var lastToast: ToastCompat? = null
    private var lastMake: (() -> ToastCompat?)? = null

    /**
     * Reads lastMake when it runs, so only the most recent background request is made and shown.
     */
    private val mShow = Runnable {
        lastToast = lastMake?.invoke()
        show(lastToast)
    }

    /**
     * A resId of 0 or less selects the default check icon. A positive yOffset anchors the toast
     * that many pixels above the bottom; otherwise it is centred. The error overloads pass -1, so
     * they are centred unless they are given a positive offset.
     */
    private fun makeCustomTipsToast(context: Context, msg: String?, resId: Int, yOffset: Int, duration: Int): ToastCompat {
        val contentV =
            LayoutInflater.from(context).inflate(R.layout.common_tips_succcess, RelativeLayout(context.applicationContext), true)
        val tipsImage = contentV.findViewById<View>(R.id.tips_success_image) as ImageView
        if (resId > 0) {
            tipsImage.setImageResource(resId)
        } else {
            tipsImage.setImageResource(R.drawable.icon_right_popup)
        }
        val tipsText = contentV.findViewById<View>(R.id.tips_success_msg) as TextView
        tipsText.text = msg

        // The third argument takes the same slot as Toast.LENGTH_LONG in makeFailTipsToast:
        // showSuccessTips passes 1 and the error tips pass 0.
        val toast = ToastCompat.makeText(context, null, duration)
        if (yOffset > 0) {
            toast.setGravity(Gravity.BOTTOM, 0, yOffset)
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
        toast.setView(contentV)
        return toast!!
    }

    private fun makeFailTipsToast(context: Context, msg: String?): ToastCompat {
        val contentV =
            LayoutInflater.from(context).inflate(R.layout.common_tips_fail, RelativeLayout(context.applicationContext), true)
        val tipsImage = contentV.findViewById<View>(R.id.tips_fail_image) as ImageView
        tipsImage.setImageResource(R.drawable.tips_icon_failure)
        val tipsText = contentV.findViewById<View>(R.id.tips_fail_msg) as TextView
        tipsText.text = msg

        // Always uses the application context, Toast.LENGTH_LONG and centred placement.
        val toast = ToastCompat.makeText(context.applicationContext, null, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setView(contentV)
        return toast!!
    }

    private fun makeToast(
        context: Context,
        msg: String?,
        duration: Long
    ): ToastCompat {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.toast_tips_layout, null)
        val tvMsg = contentView.findViewById<View>(R.id.tv_message) as TextView
        tvMsg.text = msg

        // Only the sign of duration matters: 3000 and 1 both select LENGTH_LONG, while 0 or any
        // negative value selects LENGTH_SHORT.
        val isHasDur = duration > 0
        val toast = ToastCompat.makeText(context, null, if (isHasDur) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)

        // Sits 152 dp above the bottom edge, converted to pixels by dp2px with the application
        // context.
        toast.setGravity(Gravity.BOTTOM, 0, dp2px(152, context.applicationContext))
        toast.setView(contentView)
        return toast!!
    }

    /**
     * Off the main thread, the previous lastToast is cancelled and any pending post is dropped, so
     * rapid calls collapse into one, which is made on the main thread (a toast and its view can't
     * be made elsewhere). On the main thread the toast is made and shown directly and lastToast
     * is left untouched.
     */
    private fun safeShow(make: () -> ToastCompat?) {
        val mainLooper = Config.application.mainLooper
        if (Thread.currentThread() != mainLooper.thread) {
            lastToast?.cancel()
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
            }
            lastMake = make
            // Removing the callback before posting keeps at most one mShow queued at a time.
            mHandler?.removeCallbacks(mShow)
            mHandler?.post(mShow)
        } else {
            show(make())
        }
    }

    /**
     * The string resource is resolved on the calling thread before the call goes to the
     * context-based overload.
     */
    @JvmOverloads
    fun show(resId: Int, duration: Long = 0L) {
        val context = Config.application.applicationContext
        val text = context.getString(resId)
        show(context, text, duration)
    }

    /**
     * Widens the Int duration to Long, whose sign is all that makeToast checks.
     */
    @JvmOverloads
    fun show(msg: String?, duration: Int = 0) {
        show(Config.application.applicationContext, msg, duration.toLong())
    }

    /**
     * All three error overloads use the mistake icon and duration 0; the two without a yOffset
     * argument pass -1, so their tips are centred.
     */
    fun showCustomErrorTips(resId: Int) {
        showCustomTips(
            Config.application,
            Config.application.getString(resId),
            R.drawable.icon_mistake_popup,
            -1,
            0
        )
    }

    fun showCustomErrorTips(resId: Int, yOffset: Int) {
        showCustomTips(
            Config.application,
            Config.application.getString(resId),
            R.drawable.icon_mistake_popup,
            yOffset,
            0
        )
    }

    fun showCustomErrorTips(msg: String?) {
        showCustomTips(Config.application, msg, R.drawable.icon_mistake_popup, -1, 0)

    }

    fun showSuccessTips(context: Context?, msg: String?) {
        showCustomTips(context, msg, R.drawable.icon_right_popup, -1, 1)
    }

    fun showCustomTips(
        context: Context?,
        msg: String?,
        resId: Int, yOffset: Int, duration: Int
    ) {
        // A null context falls back to the application, and the lambda captures this resolved
        // value.
        var context: Context? = context
        if (context == null) {
            context = Config.application
        }
        safeShow { makeCustomTipsToast(context, msg, resId, yOffset, duration) }
    }

    fun showFailTips(context: Context, msg: String?) {
        safeShow { makeFailTipsToast(context, msg) }
    }

    fun show(
        context: Context?,
        msg: String?,
        duration: Long
    ) {
        var msg = msg
        // A null or empty message is replaced by a fixed placeholder, so the toast never shows
        // blank.
        if (msg == null || msg.isEmpty()) {
            msg = "error, no msg, plz check."
        }
        safeShow { makeToast(context ?: Config.application, msg, duration) }
    }

    /**
     * Accepts null because mShow passes on whatever lastMake returns, which may be null.
     */
    private fun show(toast: ToastCompat?) {
        toast?.show()
    }
}
