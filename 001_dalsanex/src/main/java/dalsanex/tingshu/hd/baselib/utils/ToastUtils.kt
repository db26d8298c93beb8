/*
 * Builds and shows toasts with a custom message layout through ToastCompat. The show helpers
 * always use the application context from Config.application.
 */
package dalsanex.tingshu.hd.baselib.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import dalsanex.tingshu.plugin.commonlib.R
import com.evronia.sdk.base.Config
import com.evronia.sdk.playerlib.toast.ToastCompat

object ToastUtils {

    fun createToast(context: Context, msg: String, duration: Int): ToastCompat {
        // attachToRoot is true, so layout is the new ConstraintLayout wrapper holding the inflated
        // view, and findViewById searches inside it.
        val layout: View =
            LayoutInflater.from(context).inflate(R.layout.view_custom_toast, ConstraintLayout(context.applicationContext), true)
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val text: TextView = layout.findViewById(R.id.tips_msg)
        text.text = msg
        val toast = ToastCompat.makeText(context, null, duration)
        // Gravity.FILL with zero offsets asks for the view to fill both axes.
        toast.setGravity(Gravity.FILL, 0, 0)
        toast.setView(layout)
        return toast
    }

    fun showToastByResId(resId: Int) {
        showToast(Config.application.applicationContext.getString(resId))
    }

    fun showToastWithDuration(msg: String, duration: Int) {
        createToast(Config.application.applicationContext, msg, duration).show()
    }

    fun showToast(msg: String) {
        // Messages default to the long duration.
        showToastWithDuration(msg, Toast.LENGTH_LONG)
    }
}
