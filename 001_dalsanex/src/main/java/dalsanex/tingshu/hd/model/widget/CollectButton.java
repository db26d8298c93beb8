package dalsanex.tingshu.hd.model.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The collect button of a detail or player screen (a group with an icon and a text): collected
 * shows it selected with the text "已收藏", otherwise "收藏"; focused marks the group activated.
 */
public class CollectButton {

    private final ViewGroup button;

    public CollectButton(ViewGroup button) {
        this.button = button;
    }

    public void setCollected(boolean collected) {
        button.setSelected(collected);
        for (int i = 0; i < button.getChildCount(); i++) {
            View child = button.getChildAt(i);
            child.setSelected(collected);
            if (child instanceof TextView) {
                ((TextView) child).setText(collected ? "已收藏" : "收藏");
            }
        }
    }

    public void setFocused(boolean focused) {
        button.setActivated(focused);
        for (int i = 0; i < button.getChildCount(); i++) {
            button.getChildAt(i).setActivated(focused);
        }
    }
}
