package skinbinder

import android.view.View
import skinattr.SkinAttrValue

/**
 * Applies one skin attribute (by name, see SkinManager.addSkinAttrHolder) to a view: [resolve] reads the
 * attribute's resource from the skin that is on, [apply] sets the value read on the view.
 */
interface SkinAttrBinder {
    fun apply(view: View, value: Any?)

    fun resolve(request: SkinAttrRequest): SkinAttrValue = SkinAttrBinderDefaults.resolve(this, request)
}
