// Stand-in for a floating-window library (XToast/EasyWindow style): a content view added to the activity's
// window manager above it. Gravity defaults to CENTER; setOutsideTouchable(false) keeps touches outside
// from reaching the activity; setBackgroundDimAmount dims what is behind. The window is cancelled with its
// activity.
package v2;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class FloatWindow {
    public interface OnClickListener<V extends View> {
        void onClick(FloatWindow window, V view);
    }

    /** show/cancel notifications */
    public interface OnWindowLifecycle {
        default void onWindowShow(FloatWindow window) {
        }

        default void onWindowCancel(FloatWindow window) {
        }
    }

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View content;
    private boolean showing;
    private OnWindowLifecycle lifecycle;
    private Application.ActivityLifecycleCallbacks activityCallbacks;

    public FloatWindow(Activity activity) {
        this.activity = activity;
        this.windowManager = activity.getWindowManager();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public static FloatWindow with(Activity activity) {
        return new FloatWindow(activity);
    }

    public FloatWindow setContentView(View view) {
        content = view;
        if (showing) update();
        return this;
    }

    public FloatWindow setContentView(int layoutId) {
        return setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
    }

    public View getContentView() {
        return content;
    }

    /** false: touches outside the window are consumed by it (modal) */
    public FloatWindow setOutsideTouchable(boolean touchable) {
        if (touchable) params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        else params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (showing) update();
        return this;
    }

    public FloatWindow setBackgroundDimAmount(float amount) {
        params.dimAmount = amount;
        if (amount > 0) params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        else params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        if (showing) update();
        return this;
    }

    public FloatWindow setXOffset(int x) {
        params.x = x;
        return this;
    }

    public FloatWindow setYOffset(int y) {
        params.y = y;
        return this;
    }

    public FloatWindow setGravity(int gravity) {
        params.gravity = gravity;
        if (showing) update();
        return this;
    }

    public FloatWindow setOnWindowLifecycle(OnWindowLifecycle l) {
        lifecycle = l;
        return this;
    }

    /** listener gets this window and the clicked view (the child with id of the content view) */
    @SuppressWarnings("unchecked")
    public <V extends View> FloatWindow setOnClickListener(int id, OnClickListener<V> listener) {
        View child = content == null ? null : content.findViewById(id);
        if (child != null) {
            OnClickListener<View> l = (OnClickListener<View>) listener;
            child.setOnClickListener(v -> l.onClick(this, v));
        }
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    public FloatWindow show() {
        if (content == null) throw new IllegalStateException("no content view");
        if (showing) {
            update();
            return this;
        }
        if (activity.isFinishing() || activity.isDestroyed()) return this;
        windowManager.addView(content, params);
        showing = true;
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) cancel();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        if (lifecycle != null) lifecycle.onWindowShow(this);
        return this;
    }

    public void update() {
        if (showing) windowManager.updateViewLayout(content, params);
    }

    /** removes the window (nothing happens when it is not shown) */
    public void cancel() {
        if (!showing) return;
        showing = false;
        try {
            windowManager.removeViewImmediate(content);
        } catch (IllegalArgumentException ignored) {
            // already gone with its window
        }
        activity.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
        if (lifecycle != null) lifecycle.onWindowCancel(this);
    }
}
