// Stand-in for the androidtv widget EffectBridgeDraw: EffectView spans its parent and draws the frame
// drawable at the focused view's rectangle.
package com.wake.androidtv.widget.bridge;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.wake.androidtv.widget.EffectView;

public class EffectBridgeDraw extends BaseEffectBridge {
    private RectF rect;

    @Override
    public void onFocusRect(EffectView view, RectF rect) {
        this.rect = rect;
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.invalidate();
    }

    @Override
    public void onDraw(EffectView view, Canvas canvas) {
        Drawable d = view.getUpRectDrawable();
        if (d == null || rect == null) return;
        d.setBounds(Math.round(rect.left - view.getLeft()), Math.round(rect.top - view.getTop()),
                Math.round(rect.right - view.getLeft()), Math.round(rect.bottom - view.getTop()));
        d.draw(canvas);
    }
}
