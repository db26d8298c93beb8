package dalsanex.tingshu.hd.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one click through and drops the ones that follow within half a second. */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) return;
        lastClick = now;
        onSingleClick(v);
    }
}
