package skin

import android.view.View
import skinattr.SkinAttrApplier
import skinattr.SkinAttrValue

/** A skin attribute that runs [create]'s block on each skin change. */
object SkinCallbacks {
    fun create(block: (View, String, SkinAttrValue) -> Unit): SkinAttrValue =
        SkinAttrApplier<View, Any>({ _, _ -> }, block)
}
