/*
 * Adds a step to onScrolled, which is final here so subclasses keep it. When a scroll toward the
 * end finds no more content below, a cancel event is posted instead of sent inline, so it reaches
 * the list after the scroll callback has returned. The event uses the current uptime as both down
 * and event time, with zero coordinates.
 */
package dalsanex.tingshu.hd.uikit.recyclerview.listener;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 向下滑动到底部后，向RecyclerView派发一个ACTION_CANCEL事件
 */
public abstract class LoadMoreControllerFixGoogle extends LoadMoreController {
    public LoadMoreControllerFixGoogle(GridLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // canScrollVertically(1) is false when nothing remains below; dy > 0 limits this to
        // scrolling toward the end.
        if(loadMoreEnabled && dy > 0 && !recyclerView.canScrollVertically(1)) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    recyclerView.dispatchTouchEvent(motionEvent);
                }
            });
        }
    }
}
