// Stand-in for the androidtv widget EffectNoDrawBridge: EffectView itself is moved and sized onto the
// focused view's rectangle and the frame drawable fills it.
package com.wake.androidtv.widget.bridge;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.wake.androidtv.widget.EffectView;

/**
 * The frame jumps straight to the new rectangle in this stub, while the library's bridge animates
 * the move and the resize.
 */
public class EffectNoDrawBridge extends BaseEffectBridge {
    @Override
    public void onFocusRect(EffectView view, RectF rect) {
        if (rect == null) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        int w = Math.round(rect.width());
        int h = Math.round(rect.height());
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + w, view.getTop() + h);
        view.setTranslationX(rect.left - view.getLeft());
        view.setTranslationY(rect.top - view.getTop());
        view.invalidate();
    }

    @Override
    public void onDraw(EffectView view, Canvas canvas) {
        Drawable d = view.getUpRectDrawable();
        if (d == null || view.getVisibility() != View.VISIBLE) return;
        d.setBounds(0, 0, view.getWidth(), view.getHeight());
        d.draw(canvas);
    }
}
