/*
 * Shows one album in the downloaded list: its name, its cover loaded with Picasso, and a status
 * line counting the album's completed downloads and their total size. bindData fills the name and
 * cover at once, then starts an asynchronous query whose result later writes the status text.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.util.CacheCleaner;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 *  已下载专辑列表 ViewHolder
 *
 */
public class DownloadItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_album_cover)
    public ImageView albumCover;
    @Bind(R.id.tv_album_name)
    public TextView albumName;
    @Bind(R.id.tv_download_status)
    public TextView downloadStatus;
    @Bind(R.id.rl_download_item)
    public View downloadView;

    /**
     * Set by bindData, not the constructor; loadDownloadStats reads it, so it has to be assigned
     * before the query starts.
     */
    private Context context;
    private DownloadAudioRecord record;

    public DownloadItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private void loadDownloadStats(int mediaType, long parentId) {
        DownloadManager.getInstance(context).queryRecords(mediaType, parentId, DownloadFlag.COMPLETED)
                .subscribe(new Consumer<List<DownloadAudioRecord>>() {
                    @Override
                    public void accept(List<DownloadAudioRecord> dataList) {
                        // Example: three completed records of 10, 20 and 30 MB with the bound
                        // record's type and parent id give a count of 3 and 60 MB, formatted by
                        // CacheCleaner.formatSize; an empty result gives 0 and a zero size.
                        int downloadCount = dataList.size();
                        long allSize = 0L;
                        for (DownloadAudioRecord record : dataList) {
                            allSize += record.getTotalSize();
                        }
                        downloadStatus.setText(context.getString(R.string.downloaded_status_label,
                                downloadCount, CacheCleaner.formatSize(allSize)));
                    }
                });
    }

    public void bindData(DownloadAudioRecord record) {
        this.context = itemView.getContext();
        this.record = record;

        albumName.setText(record.getParentName());

        String albumCoverStr = record.getAudioCover();
        // The placeholder shows until the cover has loaded.
        Picasso.with(context).load(albumCoverStr).placeholder(R.drawable.pic_no_cover_show).into(albumCover);

        loadDownloadStats(record.getType(), record.getParentId());
    }
}
