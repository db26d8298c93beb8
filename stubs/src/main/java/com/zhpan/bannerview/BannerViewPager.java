// Stand-in for zhpan BannerViewPager: a ViewPager2 showing the adapter's pages with a slider indicator; it
// turns to the next page every interval (default 3 s) while attached and, when a lifecycle is given, while
// that lifecycle is resumed; after the last page it goes back to the first.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    /** indicator styles */
    public static final int INDICATOR_CIRCLE = 0;
    public static final int INDICATOR_DASH = 2;
    public static final int INDICATOR_ROUND_RECT = 4;

    private final ViewPager2 pager;
    private final Indicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private int interval = 3000;
    private boolean resumed = true;
    private boolean looping;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int target = pager.getCurrentItem() + 1;
                if (target >= count) {
                    if (!canLoop) {
                        looping = false;
                        return;
                    }
                    // After the last page, this stub jumps back to page 0 without animation; the
                    // library loops over a much larger virtual page count and keeps scrolling
                    // forward.
                    pager.setCurrentItem(0, false);
                } else {
                    pager.setCurrentItem(target, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        float d = getResources().getDisplayMetrics().density;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = Math.round(10 * d);
        addView(indicator, lp);
        indicator.normalWidth = indicator.checkedWidth = indicator.height = indicator.gap = Math.round(8 * d);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.current = position;
                indicator.invalidate();
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        return this;
    }

    public BaseBannerAdapter<T> getAdapter() {
        return adapter;
    }

    /** shows list (the pages), starting on the first one */
    public void create(List<? extends T> list) {
        if (adapter == null) throw new IllegalStateException("setAdapter must be called before create");
        adapter.setData(list);
        pager.setCurrentItem(0, false);
        indicator.count = adapter.getItemCount();
        indicator.current = 0;
        indicator.setVisibility(indicator.count > 1 ? VISIBLE : GONE);
        indicator.requestLayout();
        indicator.invalidate();
        startLoop();
    }

    public void create() {
        create(adapter == null ? null : adapter.getData());
    }

    public List<T> getData() {
        return adapter == null ? null : adapter.getData();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        pager.setCurrentItem(item, true);
    }

    /** pages turn only while lifecycle is resumed */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        resumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                resumed = true;
                startLoop();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                resumed = false;
                stopLoop();
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) stopLoop();
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicator.style = style;
        indicator.invalidate();
        return this;
    }

    /** 0 = the checked slider jumps (the only mode drawn here) */
    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicator.gap = gap;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.normalWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicator.height = height;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    /**
     * This stub keeps turning pages while the user touches the banner, while the library stops the
     * loop on touch down and restarts it on release.
     */
    public void startLoop() {
        if (looping || !autoPlay || !resumed || !isAttachedToWindow() || adapter == null || adapter.getItemCount() < 2) return;
        looping = true;
        handler.postDelayed(next, interval);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** the row of sliders; the current page's slider is drawn with the checked width and color */
    private static final class Indicator extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rect = new RectF();
        int count;
        int current;
        int style = INDICATOR_CIRCLE;
        int normalWidth;
        int checkedWidth;
        int height;
        int gap;
        int normalColor = 0x80FFFFFF;
        int checkedColor = 0xFFFFFFFF;

        Indicator(Context context) {
            super(context);
        }

        private int sliderHeight() {
            return style == INDICATOR_CIRCLE ? Math.max(normalWidth, checkedWidth) : height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = count == 0 ? 0 : (count - 1) * (normalWidth + gap) + checkedWidth;
            setMeasuredDimension(w, sliderHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float x = 0;
            int h = sliderHeight();
            for (int i = 0; i < count; i++) {
                int w = i == current ? checkedWidth : normalWidth;
                paint.setColor(i == current ? checkedColor : normalColor);
                if (style == INDICATOR_CIRCLE) {
                    canvas.drawCircle(x + w / 2f, h / 2f, w / 2f, paint);
                } else {
                    rect.set(x, (h - height) / 2f, x + w, (h + height) / 2f);
                    float r = style == INDICATOR_ROUND_RECT ? height / 2f : 0;
                    canvas.drawRoundRect(rect, r, r, paint);
                }
                x += w + gap;
            }
        }
    }
}
