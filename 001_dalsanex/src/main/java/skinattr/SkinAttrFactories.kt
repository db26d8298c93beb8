/*
 * Each factory wraps block in a SkinAttrApplier whose setter does nothing, so applyValue has no
 * effect and block must set the view itself. The five differ only in the view type block receives.
 */
package skinattr

import android.view.View
import android.widget.TextView

/* Shorthands for a skin attribute that runs a block on each skin change (see SkinAttrApplier). */

object CustomSkinAttr {
    /**
     * V is taken from the caller's block, and SkinAttrApplier.apply casts the view to it
     * unchecked.
     */
    fun <V : View> create(block: (V, String, SkinAttrValue) -> Unit): SkinAttrValue =
        SkinAttrApplier<V, Any>({ _, _ -> }, block)
}

object ViewSkinAttr {
    fun <V : View> create(block: (V, String, SkinAttrValue) -> Unit): SkinAttrValue =
        SkinAttrApplier<V, Any>({ _, _ -> }, block)
}

object TextViewSkinAttr {
    fun create(block: (TextView?, String, SkinAttrValue) -> Unit): SkinAttrValue =
        SkinAttrApplier<TextView?, Any>({ _, _ -> }, block)
}

object SkinMethodFactory {
    fun create(block: (View, String, SkinAttrValue) -> Unit): SkinAttrValue =
        SkinAttrApplier<View, Any>({ _, _ -> }, block)
}

object SkinValueHelper {
    fun createValue(block: (View, String, SkinAttrValue) -> Unit): SkinAttrValue =
        SkinAttrApplier<View, Any>({ _, _ -> }, block)
}
