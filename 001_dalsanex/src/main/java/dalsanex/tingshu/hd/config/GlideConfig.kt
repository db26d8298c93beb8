package dalsanex.tingshu.hd.config

import android.annotation.SuppressLint
import android.content.Context
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import com.bumptech.glide.d
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.j_2
import com.bumptech.glide.load.engine.h_2
import m1.g_2
import m1.i_2
import x1.a_2

/**
 * Glide图片加载配置，用于自定义一些Glide加载和缓存策略。
 *
 * 开启时减半内存缓存与Bitmap池大小，并使用RGB_565解码
 */
class GlideConfig : a_2() {
    @SuppressLint("CheckResult")
    override fun a(context: Context, builder: d) {
        // Outside teenager mode Glide keeps its defaults.
        if (SettingsHelper.isTeenagerMode()) {
            val calculator = i_2.a_2(context).a()
            // Both calculated sizes are halved with Long division, e.g. 33554433 becomes 16777216.
            builder.e(g_2(calculator.d() / 2L))
            builder.b(j_2(calculator.b() / 2L))

            val requestOptions = com.bumptech.glide.request.g_2()
            requestOptions.f(h_2.d)
            builder.d(requestOptions.i(DecodeFormat.PREFER_RGB_565))
        }
    }

    override fun c(): Boolean {
        return false
    }
}
