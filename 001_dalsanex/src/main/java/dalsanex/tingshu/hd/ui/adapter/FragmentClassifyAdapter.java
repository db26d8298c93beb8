/*
 * Feeds a RecyclerView of top-level category tiles. Each row inflates the classify tile layout,
 * picks a local fallback drawable from the item's numeric id, sets two focus flags from the row's
 * position, and hands the item to ClassifyItemViewHolder for display. The items and the listener
 * are handed to BaseRecycleViewEffectAdapter, and every bound row ends with its onItemEffect hook.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.model.category.ClassifyFirstItem;
import dalsanex.tingshu.hd.ui.viewholder.ClassifyItemViewHolder;
import dalsanex.tingshu.hd.util.ViewUtils;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class FragmentClassifyAdapter extends BaseRecycleViewEffectAdapter<ClassifyFirstItem> {

    public FragmentClassifyAdapter(List<ClassifyFirstItem> items, BridgeEventListener mBridgeEventListener) {
        super(items, mBridgeEventListener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself; the view
        // then passes through ScreenAdapterTools before the holder wraps it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_homepage, parent, false);
        ScreenAdapterTools.getInstance().loadView(view);
        return new ClassifyItemViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyItemViewHolder itemViewHolder = (ClassifyItemViewHolder) holder;
        ClassifyFirstItem item = items.get(position);
        // Each id listed below selects its own fixed drawable, which is passed on as the tile's
        // default image; an id that is not listed, for example 2, falls to the default branch and
        // gets the failure icon.
        int defaultImage;
        switch (item.getId()) {
            case 1:
                defaultImage = R.drawable.icon_audio_story_small_classify;
                break;
            case 3:
                defaultImage = R.drawable.icon_crosstalk_ballad_singing_small_classify;
                break;
            case 4:
                defaultImage = R.drawable.icon_quyi_opera_small_classify;
                break;
            case 6:
                defaultImage = R.drawable.icon_children_heaven_small_classify;
                break;
            case 7:
                defaultImage = R.drawable.icon_language_learning_small_classify;
                break;
            case 78:
                defaultImage = R.drawable.icon_literary_classics_small_classify;
                break;
            case 79:
                defaultImage = R.drawable.icon_success_small_classify;
                break;
            case 80:
                defaultImage = R.drawable.icon_humanities_social_small_classify;
                break;
            case 1000:
                defaultImage = R.drawable.icon_radio_show_small_classify;
                break;
            case 1019:
                defaultImage = R.drawable.icon_fashion_life_small_classify;
                break;
            case 3085:
                defaultImage = R.drawable.icon_finance_economics_small_classify;
                break;
            case 3086:
                defaultImage = R.drawable.icon_good_health_small_classify;
                break;
            case 6000:
                defaultImage = R.drawable.icon_quality_small_classify;
                break;
            case 9049:
                defaultImage = R.drawable.icon_history_small_classify;
                break;
            default:
                defaultImage = R.drawable.icon_for_failure_small_classify;
                break;
        }
        // The edge flag is true for the second row and for the last row: with five items it is set
        // at positions 1 and 4, and with a single item position 0 is also the last, so it is set
        // there.
        ViewUtils.applyEdgeFocus(itemViewHolder.itemView, R.id.progressSeekBar, position == 1 || position == items.size() - 1);
        // Only row 0 gets the first-focus flag for the navigation tab view.
        ViewUtils.applyFirstFocus(itemViewHolder.itemView, R.id.navigation_tab, position == 0);
        // The string argument goes to bindData unchanged, together with the chosen default
        // drawable.
        itemViewHolder.bindData(item, defaultImage, "_412x412");
        onItemEffect(itemViewHolder.itemView, position);
    }
}
