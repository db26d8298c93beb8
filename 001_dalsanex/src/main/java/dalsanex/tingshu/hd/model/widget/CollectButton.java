package dalsanex.tingshu.hd.model.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

/**
 * The album detail's collect button (a layout holding an icon and a label): shows 收藏 / 已收藏 and
 * follows the focus.
 */
public class CollectButton {

    private final ViewGroup layout;

    public CollectButton(ViewGroup layout) {
        this.layout = layout;
    }

    public void setCollected(boolean collected) {
        layout.setSelected(collected);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageResource(collected ? R.drawable.icon_player_collect : R.drawable.icon_player_uncollect);
            } else if (child instanceof TextView) {
                ((TextView) child).setText(collected ? R.string.icon_collect_hollow : R.string.icon_collect);
            }
        }
    }

    /** Marks the icon and label as focused (activated) while the button has the focus. */
    public void setFocused(boolean focused) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setActivated(focused);
        }
    }
}
