// Stand-in for the yatoooon ScreenAdaptation MyLinearLayout_h381: a LinearLayout 381 dp high on the design
// screen, scaled to this screen (a(Context) gives that height in px; the layout measures to it).
package com.yatoooon.screenadaptation.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

public class MyLinearLayout_h381 extends LinearLayout {
    public MyLinearLayout_h381(Context context) {
        super(context);
    }

    public MyLinearLayout_h381(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout_h381(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** this layout's height in px on the screen of context */
    public static int a(Context context) {
        float px = 381 * context.getResources().getDisplayMetrics().density;
        return Math.round(ScreenAdapterTools.getInstance().scale(px));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(a(getContext()), MeasureSpec.EXACTLY));
    }
}
