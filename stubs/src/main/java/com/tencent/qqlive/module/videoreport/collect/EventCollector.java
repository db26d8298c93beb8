// Stand-in for Tencent videoreport EventCollector: the hooks the app calls from its views, adapters and
// activities. Clicks become "dt_clck" events (VideoReport.reportClick); touches, configuration changes and
// list binds schedule an exposure check of the current page (VideoReport.scheduleExposure).
package com.tencent.qqlive.module.videoreport.collect;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqlive.module.videoreport.VideoReport;
import com.tencent.qqlive.module.videoreport.data.DataEntity;
import com.tencent.qqlive.module.videoreport.data.DataRWProxy;

import java.util.List;

public final class EventCollector {
    private static final EventCollector INSTANCE = new EventCollector();

    public static EventCollector getInstance() {
        return INSTANCE;
    }

    public void onViewClickedBefore(View view) {
        if (view != null) VideoReport.reportClick(view, true);
    }

    public void onViewClicked(View view) {
        if (view != null) VideoReport.reportClick(view, false);
    }

    public void onViewLongClickedBefore(View view) {
        onViewClickedBefore(view);
    }

    public void onViewLongClicked(View view) {
        onViewClicked(view);
    }

    /** isBefore: called before the activity dispatched the event (result is then meaningless) */
    public void onActivityDispatchTouchEvent(Activity activity, MotionEvent event, boolean result, boolean isBefore) {
        if (!isBefore && event != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            VideoReport.scheduleExposure();
        }
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
        VideoReport.scheduleExposure();
    }

    public void onRecyclerBindViewHolder(RecyclerView.ViewHolder holder, int position, long itemId) {
        if (holder == null) return;
        DataEntity e = DataRWProxy.getOrCreate(holder.itemView);
        e.position = position;
        VideoReport.scheduleExposure();
    }

    public void onRecyclerBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads, long itemId) {
        onRecyclerBindViewHolder(holder, position, itemId);
    }
}
