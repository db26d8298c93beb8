/*
 * Shows one album as a square cover with a title and a play-state icon, built on the
 * item_album_list_short layout held in binding. The title comes from XML attributes at
 * construction or later from setTitle, which keeps the title field and the text view in step.
 * setCover loads the cover through Glide. onMeasure stretches the inflated root to the offered
 * size and makes the cover as tall as it is wide before ConstraintLayout measures its children.
 */
package dalsanex.tingshu.hd.ui.discover.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.ItemAlbumListShortBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class CustomAlbumView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    @JvmField
    var title: String = ""

    @JvmField
    var subtitle: String = ""

    @JvmField
    var binding: ItemAlbumListShortBinding = ItemAlbumListShortBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.item_album_list_short, this, true)
    )

    init {
        attrs?.let {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.CustomDiscoverAlbumView)
            // Styleable index 1 supplies the title and index 0 the subtitle, and a missing
            // attribute gives an empty string.
            title = typedArray.getString(1) ?: ""
            binding.title.text = title
            subtitle = typedArray.getString(0) ?: ""
            typedArray.recycle()
        }
    }

    /**
     * With a 300 px wide, 400 px high spec, the inflated root gets 300 by 400 and the cover 300 by
     * 300. The height then goes on as UNSPECIFIED, so children may measure taller than the offered
     * 400.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取宽度和高度的尺寸
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 设置子视图的宽和高为可用尺寸
        val constraintLayout = getChildAt(0)
        val constraintLayout_params = constraintLayout.layoutParams as LayoutParams
        constraintLayout_params.width = widthSize
        constraintLayout_params.height = heightSize
        // 封面图为正方形
        binding.cover.layoutParams.width = widthSize
        binding.cover.layoutParams.height = widthSize

        // 计算子视图的测量规格
        val childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY
            )
        val childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.UNSPECIFIED
            )

        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec)
    }

    fun setCover(context: Context, url: String) {
        val size = resources.getDimensionPixelSize(R.dimen.cover_size)
        // Glide decodes the image to a cover_size square, crops it to fill that square and rounds
        // its corners by normal_corner. The placeholder shows until the load finishes.
        Glide.with(context)
            .load(url)
            .override(size, size)
            .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.normal_corner)))
            .placeholder(R.drawable.placeholder)
            .into(binding.cover)
    }

    fun setPlayIcon(@DrawableRes icon: Int) {
        binding.playState.setImageResource(icon)
    }

    fun setTitle(title: String) {
        this.title = title
        binding.title.text = title
    }

    fun setPlayIcon(res: Drawable) {
        binding.playState.setImageDrawable(res)
    }


}
