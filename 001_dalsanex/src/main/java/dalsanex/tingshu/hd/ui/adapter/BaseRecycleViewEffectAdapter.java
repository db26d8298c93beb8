/*
 * Adds an optional BridgeEventListener to BaseRecycleViewAdapter so subclasses can hook item and
 * child views to an EffectEventBridge while binding. Every constructor ends in the three-argument
 * one, and those without a load-more listener pass null, which leaves the footer disabled. Both
 * effect methods do nothing when no effect listener was given, and they create a new bridge on
 * each call.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.view.bridge.EffectEventBridge;

import java.util.List;

public abstract class BaseRecycleViewEffectAdapter<T> extends BaseRecycleViewAdapter<T> {

    protected BridgeEventListener effectListener;

    public BaseRecycleViewEffectAdapter(List<T> items) {
        this(items, null, null);
    }

    public BaseRecycleViewEffectAdapter(List<T> items, BridgeEventListener effectListener) {
        this(items, null, effectListener);
    }

    public BaseRecycleViewEffectAdapter(List<T> list, OnLoadMoreListener loadMoreListener) {
        this(list, loadMoreListener, null);
    }

    public BaseRecycleViewEffectAdapter(List<T> items, OnLoadMoreListener loadMoreListener, BridgeEventListener effectListener) {
        super(items, loadMoreListener);
        this.effectListener = effectListener;
    }

    public void onItemEffect(View itemView, int position) {
        if (effectListener != null)
            new EffectEventBridge(effectListener, position).onEventView(itemView);
    }

    public void onChildEffect(ViewGroup viewGroup) {
        if (effectListener != null)
            new EffectEventBridge(effectListener).onEventChild(viewGroup);
    }
}
