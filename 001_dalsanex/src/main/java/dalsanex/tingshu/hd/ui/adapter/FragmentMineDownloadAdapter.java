/*
 * Shows downloaded records as grid tiles, with one summary tile for running downloads placed in
 * front whenever that second list is non-empty. getItemCount, getItemViewType and
 * bindItemViewHolder all test downloadingRecords.size() the same way, so the extra row, its view
 * type and the one-step index shift appear or vanish together. Both tile kinds use the same layout
 * with different holders, and each bound view is tagged with a string naming its kind.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.listener.BridgeEventListener;
import dalsanex.tingshu.hd.ui.viewholder.DownloadItemViewHolder;
import dalsanex.tingshu.hd.ui.viewholder.DownloadingItemViewHolder;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * description ：下载
 */
public class FragmentMineDownloadAdapter extends BaseRecycleViewEffectAdapter<DownloadAudioRecord> {

    private final int downloadedViewType = 1;
    private final int downloadingViewType = 2;
    private Context context;

    /**
     * This list is held by reference: setDownloadingRecords refills this same list, so the list
     * the caller passed to the constructor changes too.
     */
    List<DownloadAudioRecord> downloadingRecords;

    public FragmentMineDownloadAdapter(List<DownloadAudioRecord> downloadedRecords, List<DownloadAudioRecord> downloadingRecords, BridgeEventListener mBridgeEventListener) {
        super(downloadedRecords, mBridgeEventListener);
        this.downloadingRecords = downloadingRecords;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder itemViewHolder;
        if (viewType == downloadedViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_download, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            itemViewHolder = new DownloadItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_download, parent, false);
            ScreenAdapterTools.getInstance().loadView(view);
            itemViewHolder = new DownloadingItemViewHolder(view);
        }
        return itemViewHolder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        View itemView;
        if (itemType == downloadingViewType) {
            DownloadingItemViewHolder downloadingItemViewHolder = (DownloadingItemViewHolder) holder;
            // The summary tile receives only the count of running downloads, not the records
            // themselves.
            downloadingItemViewHolder.bindData(downloadingRecords.size());
            itemView = downloadingItemViewHolder.itemView;
            itemView.setTag("downloading");
        } else {
            DownloadItemViewHolder itemViewHolder = (DownloadItemViewHolder) holder;
            itemView = itemViewHolder.itemView;
            itemView.setTag("downloaded");
            // position每次都多了一个, 因为多了一项下载中
            if (downloadingRecords.size() > 0) {
                position -= 1;
            }
            // With two running and three finished downloads there are four rows; row 2 becomes
            // index 1 here, so onItemEffect below also receives the item index, while the summary
            // row passes 0.
            itemViewHolder.bindData(items.get(position));
        }
        onItemEffect(itemView, position);
    }

    public void setDownloadingRecords(List<DownloadAudioRecord> downloadingRecords) {
        // clear runs before addAll, so passing the very list already held leaves it empty; no
        // notify call is made here, so refreshing the view is up to the caller.
        this.downloadingRecords.clear();
        this.downloadingRecords.addAll(downloadingRecords);
    }

    @Override
    public int getItemCount() {
        if (downloadingRecords.size() > 0) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (downloadingRecords.size() > 0 && position == 0) {
            return downloadingViewType;
        }
        return downloadedViewType;
    }

}
