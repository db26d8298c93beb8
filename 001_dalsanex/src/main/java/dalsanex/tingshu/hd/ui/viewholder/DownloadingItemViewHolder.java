/*
 * Fills the single summary row for downloads in progress: a fixed label and icon, and a status
 * line with the number of active downloads.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * 正在下载的专辑 ViewHolder
 *
 */
public class DownloadingItemViewHolder extends RecyclerView.ViewHolder{

    @Bind(R.id.iv_album_cover)
    public ImageView albumCover;
    @Bind(R.id.tv_album_name)
    public TextView albumName;
    @Bind(R.id.tv_download_status)
    public TextView downloadStatus;
    @Bind(R.id.rl_download_item)
    public View downloadView;

    private Context context;

    public DownloadingItemViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindData(int downloadCount) {
        albumName.setText(R.string.downloading_label);
        albumCover.setImageResource(R.drawable.icon_downloading_into);
        // The count is the status string's only format argument, resolved with the context taken
        // in the constructor.
        downloadStatus.setText(context.getString(R.string.downloading_status_label2, downloadCount));
    }
}
