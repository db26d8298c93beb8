// Stand-in for the androidtv widget library's effect bridge: how EffectView shows the focus frame.
package com.wake.androidtv.widget.bridge;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.wake.androidtv.widget.EffectView;

public abstract class BaseEffectBridge {
    private boolean visibleWidget = true;

    /** shows or hides the frame (EffectView draws nothing while hidden) */
    public void setVisibleWidget(boolean visible) {
        visibleWidget = visible;
    }

    public boolean isVisibleWidget() {
        return visibleWidget;
    }

    /** duration of the frame's move animation in ms; the stand-in moves at once (0) */
    public long getTranDurAnimTime() {
        return 0;
    }

    /** the focused view moved to rect (EffectView's parent coordinates, padding included); null = no focus */
    public abstract void onFocusRect(EffectView view, RectF rect);

    public abstract void onDraw(EffectView view, Canvas canvas);
}
