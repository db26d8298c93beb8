/*
 * Routes focus, touch, key and click events from many views to one EventBridgeListener, tagging
 * each event with the single position given at construction. onEventChild turns off the
 * container's own handling and passes each direct child to onEventView, which registers this
 * bridge as that view's listener. Every view shares the same position, so views that need
 * different positions need separate bridges.
 */
package dalsanex.tingshu.hd.view.bridge;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import dalsanex.tingshu.hd.event.EventBridgeListener;
import dalsanex.tingshu.hd.event.ViewEventListener;

/**
 * 事件桥接 实现View的焦点、按键、触屏事件的桥接，方便统一处理
 */
public class EffectEventBridge implements ViewEventListener {
	private View mContainer = null;
	private int  mPosition = -1;
	/**
	 * Position reported to the listener when the one-argument constructor is used.
	 */
	public static final int  NO_POSITION = -1;
	
	/** 事件桥接的回调 */
	private  EventBridgeListener mOnEventBridgeListener;

	public EffectEventBridge(EventBridgeListener listener) {
		this(listener, NO_POSITION);
	}
	public EffectEventBridge(EventBridgeListener listener, int position) {
		mPosition = position;
		mOnEventBridgeListener = listener;
	}

	/**
	 * Only direct children are wired, and nested descendants are not visited. The group is made
	 * unfocusable and loses its touch, focus and click listeners, so events reach the children.
	 */
	public void onEventChild(ViewGroup group) {
		if(null != group) {
		    group.setFocusable(false);
		    group.setFocusableInTouchMode(false);
		    group.setOnTouchListener(null);
		    group.setOnFocusChangeListener(null);
		    group.setOnClickListener(null);
		    
		    for(int i = 0; i < group.getChildCount(); i++) {
		    	onEventView(group.getChildAt(i));
		    }
		}
	}
	
	
	/**
     * 给视图添加对于焦点、按键、触屏事件的监听
     */
    public void onEventView(View view) {
    	if(null != view) {
    	    view.setFocusable(true);
        	view.setFocusableInTouchMode(true);
            view.setOnTouchListener(this);
            view.setOnFocusChangeListener(this);
            view.setOnClickListener(this);
            view.setOnKeyListener(this);
    	}
    }

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The listener must be non-null, because each forwarding callback calls it without a
		// check.
		mOnEventBridgeListener.onBridgeFocusChange( view,  mPosition,   hasFocus);

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public boolean onLongClick(View view) {
		return mOnEventBridgeListener.onBridgeLongClick( view,  mPosition);
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return mOnEventBridgeListener.onBridgeKey( view,  mPosition,keyCode,  event);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return mOnEventBridgeListener.onBridgeTouch(view, mPosition,  event);
	}

}
