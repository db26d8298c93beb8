package skin.attr

import android.view.View
import skinattr.SkinAttrValue

/** One skinnable attribute of a view: its name ("background", ..., "custom") and what applies it. */
class SkinAttr(val name: String, val value: SkinAttrValue) {
    fun apply(view: View) = value.apply(view, name)
}
