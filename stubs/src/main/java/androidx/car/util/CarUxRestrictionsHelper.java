// Stand-in for androidx.car CarUxRestrictionsHelper. There is no car service on this host: the car's driving
// state is held here (setCurrentRestrictions, baseline = parked at first). start() delivers the current
// restrictions to the listener and every later change while started; stop() ends delivery.
package androidx.car.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.car.uxrestrictions.CarUxRestrictions;
import androidx.car.uxrestrictions.OnUxRestrictionsChangedListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class CarUxRestrictionsHelper {
    private static final CopyOnWriteArrayList<CarUxRestrictionsHelper> STARTED = new CopyOnWriteArrayList<>();
    private static volatile CarUxRestrictions current = CarUxRestrictions.baseline();

    private final OnUxRestrictionsChangedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CarUxRestrictionsHelper(Context context, OnUxRestrictionsChangedListener listener) {
        if (listener == null) throw new IllegalArgumentException("listener cannot be null");
        this.listener = listener;
    }

    public void start() {
        if (STARTED.addIfAbsent(this)) deliver(current);
    }

    public void stop() {
        STARTED.remove(this);
    }

    public CarUxRestrictions getCurrentCarUxRestrictions() {
        return current;
    }

    /** the car's driving state changed: every started helper tells its listener (on the main thread) */
    public static void setCurrentRestrictions(CarUxRestrictions restrictions) {
        current = restrictions == null ? CarUxRestrictions.baseline() : restrictions;
        for (CarUxRestrictionsHelper h : STARTED) h.deliver(current);
    }

    private void deliver(CarUxRestrictions r) {
        Runnable call = () -> {
            if (STARTED.contains(this)) listener.onUxRestrictionsChanged(r);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
        else handler.post(call);
    }
}
