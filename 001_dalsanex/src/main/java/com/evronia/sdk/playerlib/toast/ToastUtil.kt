/*
 * Shows a message as a toast built from a custom tips layout, using MediaPlayerSetting's
 * Application; if that or its instance is null, nothing is shown.
 */
package com.evronia.sdk.playerlib.toast

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.evronia.sdk.playerlib.R
import com.evronia.sdk.playerlib.player.MediaPlayerSetting

object ToastUtil {
    fun show(resID: Int, duration: Int) {
        MediaPlayerSetting.getInstance()?.application?.let {
            show(it.getString(resID), duration)
        }
    }

    fun show(message: String, duration: Int) {
        MediaPlayerSetting.getInstance()?.application?.let {
            val view: View = LayoutInflater.from(it).inflate(R.layout.mediaplayer_tips_layout, null)
            val tips =  view.findViewById<TextView>(R.id.tv_message)
            tips.text = message
            // Text is null here because the message lives in the inflated view set on the next
            // line.
            var toast = ToastCompat.makeText(it, null, duration)
            toast.setView(view)
            toast.show()
        }
    }
}
