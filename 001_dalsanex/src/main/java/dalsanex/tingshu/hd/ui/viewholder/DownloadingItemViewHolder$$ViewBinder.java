/*
 * Looks up the same four views as the downloaded-album row, for the row that sums up downloads in
 * progress, and stores them in the holder; unbind clears the four fields.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class DownloadingItemViewHolder$$ViewBinder<T extends DownloadingItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the row layout must contain every one of these ids.
    view = (View) finder.findRequiredView(source, R.id.tv_download_status, "field 'downloadStatus'");
    target.downloadStatus = finder.castView(view, R.id.tv_download_status, "field 'downloadStatus'");

    view = (View) finder.findRequiredView(source, R.id.tv_album_name, "field 'albumName'");
    target.albumName = finder.castView(view, R.id.tv_album_name, "field 'albumName'");

    view = (View) finder.findRequiredView(source, R.id.iv_album_cover, "field 'albumCover'");
    target.albumCover = finder.castView(view, R.id.iv_album_cover, "field 'albumCover'");

    // The container is kept as a plain View without a cast.
    view = (View) finder.findRequiredView(source, R.id.rl_download_item, "field 'downloadView'");
    target.downloadView = view;

  }

  @Override
  public void unbind(T target) {
    target.downloadStatus = null;
    target.albumName = null;
    target.albumCover = null;
    target.downloadView = null;

  }
}
