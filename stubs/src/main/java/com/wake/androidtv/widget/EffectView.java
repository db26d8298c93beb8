// Stand-in for the androidtv widget EffectView: a focus frame for TV/car key navigation. While attached it
// follows the focused view of its window and shows the up-rect drawable around it (padding per side from
// setDrawUpRectPadding), drawn by its bridge (EffectBridgeDraw by default).
package com.wake.androidtv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wake.androidtv.widget.bridge.BaseEffectBridge;
import com.wake.androidtv.widget.bridge.EffectBridgeDraw;

public class EffectView extends View {
    private BaseEffectBridge bridge = new EffectBridgeDraw();
    private Drawable upRect;
    private final RectF padding = new RectF();
    private View focused;
    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener = (oldFocus, newFocus) -> setFocusView(newFocus);

    public EffectView(Context context) {
        this(context, null);
    }

    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setFocusable(false);
    }

    public void setEffectBridge(BaseEffectBridge bridge) {
        this.bridge = bridge == null ? new EffectBridgeDraw() : bridge;
        setFocusView(focused);
    }

    public BaseEffectBridge getEffectBridge() {
        return bridge;
    }

    public void setUpRectResource(int resId) {
        upRect = resId == 0 ? null : getContext().getDrawable(resId);
        invalidate();
    }

    public void setUpRectDrawable(Drawable drawable) {
        upRect = drawable;
        invalidate();
    }

    public Drawable getUpRectDrawable() {
        return upRect;
    }

    /** padding of the frame around the focused view: left, top, right, bottom (px) */
    public void setDrawUpRectPadding(RectF rect) {
        padding.set(rect == null ? new RectF() : rect);
        setFocusView(focused);
    }

    /** the view to frame (null: none) */
    public void setFocusView(View view) {
        focused = view == this ? null : view;
        bridge.onFocusRect(this, frameRect());
    }

    /** frames the view; the scale of the focused view is not applied by the stand-in */
    public void setFocusView(View view, float scale) {
        setFocusView(view);
    }

    /** the view lost the focus: the frame leaves it */
    public void setUnFocusView(View view) {
        if (view != null && view == focused) setFocusView(null);
    }

    /** the framed view scrolled: the frame follows it */
    public void setScrollView(View view, float scale) {
        setFocusView(view);
    }

    private RectF frameRect() {
        if (focused == null || !(getParent() instanceof ViewGroup) || !focused.isAttachedToWindow()) return null;
        int[] target = new int[2];
        int[] parent = new int[2];
        focused.getLocationInWindow(target);
        ((ViewGroup) getParent()).getLocationInWindow(parent);
        float left = target[0] - parent[0];
        float top = target[1] - parent[1];
        return new RectF(left - padding.left, top - padding.top,
                left + focused.getWidth() + padding.right, top + focused.getHeight() + padding.bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        View root = getRootView();
        setFocusView(root == null ? null : root.findFocus());
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        focused = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bridge.isVisibleWidget()) bridge.onDraw(this, canvas);
    }
}
