// Stand-in for the same floating-window library under its shortened names, as the app calls it:
// f_2.E(activity) = with, s = setContentView, y = setOutsideTouchable, r = setBackgroundDimAmount,
// A/B = setXOffset/setYOffset, v = setOnClickListener, x = setOnWindowLifecycle (b_2.a = window cancelled), C = show, e = cancel.
// Behaviour is FloatWindow's.
package v2;

import android.app.Activity;
import android.view.View;

public class f_2<X extends f_2<?>> {
    public interface OnClickListener<V extends View> {
        void onClick(f_2<?> window, V view);
    }

    /** told when the window is cancelled */
    public interface b_2 {
        void a(f_2<?> window);
    }

    private final FloatWindow window;

    public f_2(Activity activity) {
        window = new FloatWindow(activity);
    }

    public static f_2<?> E(Activity activity) {
        return new f_2<>(activity);
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    public X s(View view) {
        window.setContentView(view);
        return self();
    }

    public X y(boolean outsideTouchable) {
        window.setOutsideTouchable(outsideTouchable);
        return self();
    }

    public X r(float dimAmount) {
        window.setBackgroundDimAmount(dimAmount);
        return self();
    }

    public X A(int x) {
        window.setXOffset(x);
        return self();
    }

    public X B(int y) {
        window.setYOffset(y);
        return self();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> X v(int id, OnClickListener<V> listener) {
        window.setOnClickListener(id, (FloatWindow.OnClickListener<V>) (w, view) -> listener.onClick(this, view));
        return self();
    }

    public X x(b_2 cancelListener) {
        window.setOnWindowLifecycle(new FloatWindow.OnWindowLifecycle() {
            @Override
            public void onWindowCancel(FloatWindow w) {
                cancelListener.a(f_2.this);
            }
        });
        return self();
    }

    public X C() {
        window.show();
        return self();
    }

    public void e() {
        window.cancel();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
