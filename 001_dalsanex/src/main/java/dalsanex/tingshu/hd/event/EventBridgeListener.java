package dalsanex.tingshu.hd.event;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Receives the view events that an event bridge forwards, with the item position it was made for.
 */
public interface EventBridgeListener {

    void onBridgeFocusChange(View view, int position, boolean hasFocus);

    boolean onBridgeLongClick(View view, int position);

    boolean onBridgeKey(View view, int position, int keyCode, KeyEvent event);

    boolean onBridgeTouch(View view, int position, MotionEvent event);
}
