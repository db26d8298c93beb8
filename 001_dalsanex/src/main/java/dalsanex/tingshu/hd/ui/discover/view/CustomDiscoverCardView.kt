/*
 * Draws a discover banner card with a title, a description, a square cover and a background that
 * is either a given drawable or a bitmap processed by Glide. item_discover_banner is inflated
 * first in init because the title and desc setters and updateContent look up their text views by
 * id. onMeasure sizes the cover container from the card height. Both setCover overloads put the
 * cover on cover_image and the background on the inner bg view, which also receives anything
 * passed to setBackground.
 */
package dalsanex.tingshu.hd.ui.discover.view

import com.bumptech.glide.request.transition.Transition
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.ui.settings.SettingsHelper
import app.util.BitmapUtils
import image.BlurTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.target.CustomTarget

class CustomDiscoverCardView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The initial empty string goes straight to the backing field, so this setter and its
     * findViewById first run when init assigns a value after inflation.
     */
    var title: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_title).text = field
        }

    var desc: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.tv_desc).text = field
        }

    // 背景颜色
    @JvmField
    var backgroundColor: Int = Color.WHITE

    init {
        LayoutInflater.from(context).inflate(R.layout.item_discover_banner, this, true)
        attrs?.let {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.CustomDiscoverCardView)
            title = typedArray.getString(1) ?: ""
            desc = typedArray.getString(0) ?: ""
            typedArray.recycle()
        }
        updateContent()
    }

    fun updateContent() {
        // View.setBackgroundColor passes a new ColorDrawable to setBackground when the current
        // background is not a ColorDrawable. The override below then sends the color to the inner
        // bg view, not to this view.
        setBackgroundColor(backgroundColor)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_desc).text = desc
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)

        // The container is resized only when the id is found. Example: a card 200 px high with
        // small_gap of 8 px gives a 184 px square, leaving one gap above and one below.
        findViewById<CardView>(R.id.cover_image_container)?.let {
            val layoutParams = it.layoutParams
            // 计算封面容器的边长
            val coverWidth = heightSize - it.resources.getDimensionPixelSize(R.dimen.small_gap) * 2
            layoutParams.width = coverWidth
            layoutParams.height = coverWidth
            it.layoutParams = layoutParams
        }

        // 计算子视图的测量规格
        val childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY
            )
        // The height is passed as EXACTLY, so the card takes the offered height whatever its
        // content needs.
        val childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.EXACTLY
            )
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    /**
     * The cover is decoded to a normal_size square and center-cropped. The anonymous target sets
     * it on cover_image and does nothing when the load is cleared, so the last image stays in
     * place.
     */
    fun setCover(context: Context, url: String, drawable: Drawable?) {
        BitmapUtils.applyDefaultDensity(resources.displayMetrics.densityDpi)
        Glide.with(context)
            .load(url)
            .override(
                resources.getDimensionPixelSize(R.dimen.normal_size),
                resources.getDimensionPixelSize(R.dimen.normal_size)
            )
            .transform(CenterCrop())
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    findViewById<ImageView>(R.id.cover_image).setImageDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        // When this returns true, the same url is fetched a second time, cropped, blurred by
        // BlurTransformation(90) at normal_150 by normal_gap_50 and applied through UrlBlurTarget.
        // Otherwise the given drawable goes on bg as it is, and null removes that view's
        // background.
        if (SettingsHelper.isLowEndDevice()) {
            Glide.with(context)
                .load(url)
                .override(
                    resources.getDimensionPixelSize(R.dimen.normal_150),
                    resources.getDimensionPixelSize(R.dimen.normal_gap_50)
                )
                .transform(CenterCrop(), FitCenter(), BlurTransformation(90))
                .into(UrlBlurTarget(context, this))

        } else {
            findViewById<ConstraintLayout>(R.id.bg).background = drawable
        }

    }

    /**
     * The cover is handled as in the url overload, but it loads from a resource id. The background
     * drawable always goes through Glide with CenterCrop and then FitCenter, with no blur step in
     * this chain, and ResourceBlurTarget applies it.
     */
    fun setCover(context: Context, resId: Int, backgroundDrawable: Drawable) {

        BitmapUtils.applyDefaultDensity(resources.displayMetrics.densityDpi)
        Glide.with(context)
            .load(resId)
            .override(
                resources.getDimensionPixelSize(R.dimen.normal_size),
                resources.getDimensionPixelSize(R.dimen.normal_size)
            )
            .transform(CenterCrop())
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    findViewById<ImageView>(R.id.cover_image).setImageDrawable(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        Glide.with(context)
            .load(backgroundDrawable)
            .override(
                resources.getDimensionPixelSize(R.dimen.normal_150),
                resources.getDimensionPixelSize(R.dimen.normal_gap_50)
            )
            .transform(CenterCrop(), FitCenter())
            .into(ResourceBlurTarget(context, this))
    }

    /**
     * Every background, including the color from updateContent, is sent to the inner bg view, and
     * this view's own background stays unset.
     */
    override fun setBackground(drawable: Drawable) {
        findViewById<ConstraintLayout>(R.id.bg).background = drawable
    }

    // 自定义模糊背景处理
    private class UrlBlurTarget(
        private val context: Context,
        private val view: CustomDiscoverCardView
    ) : CustomTarget<Drawable>() {
        /**
         * The decoded drawable becomes a bitmap through BitmapUtils.drawableToBitmap with the
         * display metrics. The bitmap is wrapped with the context's resources and set on bg
         * directly, which has the same effect as the setBackground override.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val bitmap = BitmapUtils.drawableToBitmap(resource, context.resources.displayMetrics)
            // 设置背景
            val bg = BitmapDrawable(context.resources, bitmap)
            view.findViewById<ConstraintLayout>(R.id.bg).background = bg
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    private class ResourceBlurTarget(
        private val context: Context,
        private val view: CustomDiscoverCardView
    ) : CustomTarget<Drawable>() {
        /**
         * This is the same conversion as in UrlBlurTarget, used for the resource-based background
         * in the second setCover.
         */
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val bitmap = BitmapUtils.drawableToBitmap(resource, context.resources.displayMetrics)
            // 设置背景
            val bg = BitmapDrawable(context.resources, bitmap)
            view.findViewById<ConstraintLayout>(R.id.bg).background = bg
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

}
