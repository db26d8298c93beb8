/*
 * Sizes a fixed discover module so its height follows from the available width, and collapses it
 * to zero height on super-wide screens. onMeasure resizes the inflated root and then measures with
 * exact specs for both width and height, so the height the parent offers does not change the
 * result.
 */
package dalsanex.tingshu.hd.ui.discover.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.databinding.ItemDiscoverModuleFixBinding

class CustomDiscoverFixModuleView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    @JvmField
    val aspectRatio: Double = 1.6

    @JvmField
    var binding: ItemDiscoverModuleFixBinding = ItemDiscoverModuleFixBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.item_discover_module_fix, this, true)
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取宽度和高度的尺寸
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 根据宽高比计算高度
        var height = (widthSize / 3.0 - resources.getDimensionPixelSize(R.dimen.normal_corner) * 2) / aspectRatio

        // 超宽屏时高度取0
        if (ScreenUtils.isSuperWide(context)) {
            height = 0.0
        }

        // 设置视图的宽和高为可用宽度和计算后的高度
        val constraintLayout = getChildAt(0)
        val constraintLayout_params = constraintLayout.layoutParams
        constraintLayout_params.width = widthSize
        // toInt drops the fraction, so a computed 210.9 becomes 210.
        constraintLayout_params.height = height.toInt()

        // 计算子视图的测量规格
        val childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY
            )
        val childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                height.toInt(),
                MeasureSpec.EXACTLY
            )

        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec)
    }
}
