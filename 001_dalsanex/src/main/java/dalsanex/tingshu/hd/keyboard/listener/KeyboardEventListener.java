package dalsanex.tingshu.hd.keyboard.listener;

import android.view.View;

/** Events of a keyboard key: tag is the key (number key or circle keyboard), item the view clicked in it. */
public interface KeyboardEventListener {
    void onKeyboardItemClick(View tag, View item);

    /** @return true when the back key was used up (closing the circle keyboard) */
    boolean onKeyboardBack(View item);
}
