/*
 * Lists download records as chapter rows, one DownloadChapterViewHolder per record, each bound
 * with its index and the DownloadActionListener given at construction.
 */
package dalsanex.tingshu.hd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.viewholder.DownloadChapterViewHolder;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;

import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

/**
 * description ：下载列表
 */
public class FragmentDownloadListAdapter extends BaseRecycleViewAdapter<DownloadAudioRecord> {

    private int selectedPosition = -1;

    private Context context;

    /**
     * The same listener instance is handed to every row on each bind.
     */
    private DownloadChapterViewHolder.DownloadActionListener listener;

    public FragmentDownloadListAdapter(List<DownloadAudioRecord> list, DownloadChapterViewHolder.DownloadActionListener listener) {
        super(list);

        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The context is refreshed from the parent every time a holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_chapter_list, parent, false);
        DownloadChapterViewHolder itemViewHolder = new DownloadChapterViewHolder(view);
        ScreenAdapterTools.getInstance().loadView(view);
        return itemViewHolder;
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        DownloadChapterViewHolder itemViewHolder = (DownloadChapterViewHolder) holder;
        // dispose runs on the recycled holder before bindData, so any teardown tied to the record
        // it showed before happens before the new record is bound.
        itemViewHolder.dispose();
        itemViewHolder.bindData(items.get(position), position, listener);
    }
}
