/*
 * Exposes a view's alpha as an animatable float property, reading 0 when the view is null.
 */
package dalsanex.tingshu.hd.utils

import android.view.View

class AlphaProperty : FloatProperty<View>("AnimatorVisibleAlpha") {
    override fun get(view: View?): Float {
        return view?.alpha ?: 0f
    }

    override fun applyFloatValue(obj: View, value: Float) {
        obj.alpha = value
    }
}
