/*
 * Builds Glide RequestOptions that center-crop an image and then round its corners, mapping the
 * app's CornerType onto the transformation library's enum.
 */
package dalsanex.tingshu.hd.utils

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.MultiTransformation

fun createRoundedCornersOptions(
    radius: Int,
    cornerType: CornerType = CornerType.ALL
): RequestOptions {
    // MultiTransformation applies its steps in order, so cropping comes first and rounding acts on
    // the cropped edges. The margin is 0.
    return RequestOptions.bitmapTransform(
        MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(radius, 0, toTransformCornerType(cornerType))
        )
    )
}

/**
 * The four single corners map one to one. Every other CornerType value, including ALL, rounds all
 * corners.
 */
fun toTransformCornerType(type: CornerType): RoundedCornersTransformation.CornerType {
    return when (type) {
        CornerType.TOP_LEFT -> RoundedCornersTransformation.CornerType.TOP_LEFT
        CornerType.TOP_RIGHT -> RoundedCornersTransformation.CornerType.TOP_RIGHT
        CornerType.BOTTOM_LEFT -> RoundedCornersTransformation.CornerType.BOTTOM_LEFT
        CornerType.BOTTOM_RIGHT -> RoundedCornersTransformation.CornerType.BOTTOM_RIGHT
        else -> RoundedCornersTransformation.CornerType.ALL
    }
}
