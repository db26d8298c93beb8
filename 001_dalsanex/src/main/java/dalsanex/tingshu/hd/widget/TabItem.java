/*
 * Reads the text, icon and layout resource declared for a tab from its XML attributes once, at
 * construction, and keeps them in final package-visible fields.
 */
package dalsanex.tingshu.hd.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import dalsanex.tingshu.hd.R;

/**
 * TabItem：
 * <p>
 * Holds the text, icon and custom layout declared for a tab.
 * </p>
 */
public final class TabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int resourceId;
    
    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        final TintTypedArray array = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.TabItem);
        text = array.getText(R.styleable.TabItem_android_text);
        icon = array.getDrawable(R.styleable.TabItem_android_icon);
    
        // Zero means no layout attribute was given.
        resourceId = array.getResourceId(R.styleable.TabItem_android_layout, 0);
        
        // Recycled only after all three reads, because the array must not be used afterwards.
        array.recycle();
    }
}
