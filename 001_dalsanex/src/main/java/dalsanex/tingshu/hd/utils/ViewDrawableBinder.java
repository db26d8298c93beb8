/*
 * Skin attribute binder that casts the value to a Drawable and passes it with the view to
 * SkinHelper.applyCheckBoxDrawable. Resolving is delegated to SkinAttrBinderDefaults, and one
 * shared INSTANCE is exposed.
 */
package dalsanex.tingshu.hd.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import skinbinder.SkinAttrBinder;
import skinbinder.SkinAttrBinderDefaults;
import skinbinder.SkinAttrRequest;
import skinattr.SkinAttrValue;

public final class ViewDrawableBinder
        implements SkinAttrBinder {

    public static final ViewDrawableBinder INSTANCE = new ViewDrawableBinder();

    @Override
    public final void apply(View view, Object value) {
        // A value that is not a Drawable throws ClassCastException here.
        SkinHelper.applyCheckBoxDrawable(view, (Drawable) value);
    }

    @Override
    public SkinAttrValue resolve(SkinAttrRequest request) {
        return SkinAttrBinderDefaults.resolve(this, request);
    }
}
