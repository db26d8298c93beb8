package dalsanex.tingshu.hd.event;

import android.view.View;

/**
 * The view callbacks an event bridge listens to: focus, click, long click, key and touch.
 */
public interface ViewEventListener extends View.OnFocusChangeListener, View.OnClickListener,
        View.OnLongClickListener, View.OnKeyListener, View.OnTouchListener {
}
