/*
 * Four binders turn a value read from the skin into a call on the view. Each checks the view's and
 * the value's type and ignores what it cannot use. Only the text color binder overrides resolve;
 * the others read a color or a drawable through SkinAttrBinderDefaults.
 */
package skinbinder

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import skinattr.ResolvedSkinAttrValue
import skinattr.SkinAttrValue

/** The binders of the attributes every skin handles: background, textColor, src and button. */
object BackgroundBinder : SkinAttrBinder {
    override fun apply(view: View, value: Any?) {
        // Int is tested first, so a color becomes a background color. Drawable? also matches null,
        // which clears the background. Any other type is ignored.
        when (value) {
            is Int -> view.setBackgroundColor(value)
            is Drawable? -> view.background = value
        }
    }
}

object TextColorBinder : SkinAttrBinder {
    override fun apply(view: View, value: Any?) {
        // A view that is not a TextView is left unchanged.
        val textView = view as? TextView ?: return
        when (value) {
            is ColorStateList -> textView.setTextColor(value)
            is Int -> textView.setTextColor(value)
        }
    }

    /** A text color may be a selector: it is read as a color state list. */
    override fun resolve(request: SkinAttrRequest): SkinAttrValue =
        if (request.typeName == "color")
            /**
             * A color resource is read as a color state list, so a selector keeps its per-state
             * colors. Other types fall back to a drawable.
             */
            ResolvedSkinAttrValue(this, SkinManager.getColorStateList(request.view.context, request.resId))
        else SkinAttrBinderDefaults.resolve(this, request)
}

object SrcBinder : SkinAttrBinder {
    override fun apply(view: View, value: Any?) {
        val imageView = view as? ImageView ?: return
        // An Int color is wrapped in a ColorDrawable because setImageDrawable takes only
        // drawables. A null value clears the image.
        when (value) {
            is Int -> imageView.setImageDrawable(ColorDrawable(value))
            is Drawable? -> imageView.setImageDrawable(value)
        }
    }
}

object ButtonBinder : SkinAttrBinder {
    override fun apply(view: View, value: Any?) {
        val button = view as? CompoundButton ?: return
        // Drawable? matches null too, so a null value removes the button drawable.
        if (value is Drawable?) button.buttonDrawable = value
    }
}
