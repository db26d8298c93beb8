/*
 * Skin attribute binder that casts the value to an Integer and passes it with the view to
 * SkinHelper.applyRoundColor. Resolving goes through SkinAttrBinderDefaults, and a single INSTANCE
 * is shared.
 */
package dalsanex.tingshu.hd.utils;

import android.view.View;

import skinbinder.SkinAttrBinder;
import skinbinder.SkinAttrBinderDefaults;
import skinbinder.SkinAttrRequest;
import skinattr.SkinAttrValue;

public final class ViewIntegerBinder
        implements SkinAttrBinder {

    public static final ViewIntegerBinder INSTANCE = new ViewIntegerBinder();

    @Override
    public final void apply(View view, Object value) {
        // A value of any other type throws ClassCastException here.
        SkinHelper.applyRoundColor(view, (Integer) value);
    }

    @Override
    public SkinAttrValue resolve(SkinAttrRequest request) {
        return SkinAttrBinderDefaults.resolve(this, request);
    }
}
