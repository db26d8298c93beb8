// Stand-in for the superluo TextBannerView: a one-line text banner that flips through its texts every 3 s
// (ViewFlipper). The private fields keep the library's shortened names the app reads by reflection:
// b = the ViewFlipper, e = the text color (android:textColor in the layout, else black).
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends RelativeLayout {
    private ViewFlipper b;
    private int e = Color.BLACK;
    private final List<String> datas = new ArrayList<>();
    private int interval = 3000;
    private float textSizePx;
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:textColor is read here. The library's own layout attributes, such as
        // interval and text size, are ignored, so the 3 s interval and 14 sp size always apply
        // until code changes them.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        e = a.getColor(0, e);
        a.recycle();
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        b = new ViewFlipper(context);
        b.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        b.setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
        addView(b, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** the texts to show, from the first one; flipping starts when there are two or more */
    public void setDatas(List<String> list) {
        stopViewAnimator();
        datas.clear();
        if (list != null) datas.addAll(list);
        b.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(datas.get(i));
            tv.setTextColor(e);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(datas.get(index), index);
            });
            b.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        startViewAnimator();
    }

    public void setItemOnClickListener(ITextBannerItemClickListener l) {
        listener = l;
    }

    public void setInterval(int ms) {
        interval = ms;
        b.setFlipInterval(ms);
    }

    public void startViewAnimator() {
        if (datas.size() > 1) {
            b.setFlipInterval(interval);
            b.startFlipping();
        }
    }

    public void stopViewAnimator() {
        b.stopFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopViewAnimator();
        super.onDetachedFromWindow();
    }
}
