/*
 * Shows a blurred, darkened copy of an image as a full-view background. Construction paints the
 * frame black and inflates an image view at 60% alpha on top, so the black shows through and dims
 * the picture. loadBlurBackground either starts a Glide load of the URL through a chain of
 * screen-sized transformations, or, for a null URL, only sets a solid background color chosen by
 * fallbackStyle.
 */
package dalsanex.tingshu.hd.uikit

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import dalsanex.tingshu.hd.uikit.databinding.ViewBlurBgBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import image.BlurTransformation
import image.CoverScaleTransformation
import image.MirrorTransformation
import image.RotateTransformation
import image.ScreenSize

class AppBlurBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ViewBlurBgBinding? = null
    private var imageUrl: String? = null
    private var fallbackStyle: Int = 0

    init {
        init(context)
    }

    private fun init(context: Context) {

        setBackgroundColor(Color.parseColor("#000000"))

        binding = ViewBlurBgBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.blurImage?.alpha = 0.6f

    }

    fun loadBlurBackground(url: String?) {

        if (url != null) {
            this.imageUrl = url
            val screenWidth = ScreenSize.getScreenWidth(context)
            val screenHeight = ScreenSize.getScreenHeight(context)

            // Transformations run in the listed order, so BlurTransformation receives the bitmap
            // after the mirror, the 30-degree rotation and CoverScaleTransformation sized to the
            // screen. Glide.with(this) ties the request to this view.
            Glide.with(this).load(url).apply(
                RequestOptions().transform(
                    MirrorTransformation(),
                    RotateTransformation(30.0f),
                    CoverScaleTransformation(screenWidth, screenHeight),
                    BlurTransformation(200, screenWidth, screenHeight)
                )
            )
                .into(binding!!.blurImage)

        } else {

            // fallbackStyle 0 gives black, and any other value gives #ECF0F2.
            val defaultColor = if (fallbackStyle == 0) {
                Color.parseColor("#000000")
            } else {
                Color.parseColor("#ECF0F2")
            }
            setBackgroundColor(defaultColor)
        }
    }

    companion object

}
