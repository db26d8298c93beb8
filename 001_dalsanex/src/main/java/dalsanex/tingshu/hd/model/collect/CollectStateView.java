package dalsanex.tingshu.hd.model.collect;

import android.widget.ImageView;

import dalsanex.tingshu.hd.R;

/**
 * Shows on the player bar's collect icon whether the playing album is collected.
 */
public class CollectStateView {

    private final ImageView icon;

    public CollectStateView(ImageView icon) {
        this.icon = icon;
    }

    public void setCollected(boolean collected) {
        icon.setImageResource(collected ? R.drawable.icon_player_collect : R.drawable.icon_player_uncollect);
        icon.setSelected(collected);
        icon.setContentDescription(icon.getContext().getString(collected ? R.string.icon_collect_hollow : R.string.icon_collect));
    }
}
