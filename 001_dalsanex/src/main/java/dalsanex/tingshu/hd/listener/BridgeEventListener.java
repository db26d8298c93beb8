/*
 * Lets a list screen serve both the adapters' event bridges and its own list callbacks. The
 * default methods forward three bridge callbacks to onFocusChange, onKeyEvent and onTouchEvent, so
 * an implementer writes each of these once. onBridgeLongClick gets no default and has to be
 * implemented.
 */
package dalsanex.tingshu.hd.listener;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dalsanex.tingshu.hd.event.EventBridgeListener;

/**
 * The focus-frame callbacks of a list screen: the item events forwarded by the adapters' event
 * bridges and the selection/scroll events of the list itself.
 */
public interface BridgeEventListener extends EventBridgeListener {

    void onBridgeClick(View view, int position);

    void onItemClick(View view);

    void onFocusChange(View view, int position, boolean hasFocus);

    void onScrollEvent(View view, int position);

    void onItemSelected(View oldViewFocused, View newFocused, int newFocusedAdapterPosition);

    boolean onKeyEvent(View view, int position, int keyCode, KeyEvent event);

    boolean onTouchEvent(View view, int position, MotionEvent motionEvent);

    @Override
    default void onBridgeFocusChange(View view, int position, boolean hasFocus) {
        onFocusChange(view, position, hasFocus);
    }

    @Override
    default boolean onBridgeKey(View view, int position, int keyCode, KeyEvent event) {
        // The result is returned unchanged, so true from onKeyEvent consumes the key in the bridge
        // as well.
        return onKeyEvent(view, position, keyCode, event);
    }

    @Override
    default boolean onBridgeTouch(View view, int position, MotionEvent event) {
        return onTouchEvent(view, position, event);
    }
}
