/*
 * Wires the chapter row's views into the holder: seven views are looked up by required id and
 * assigned to fields. The row body, the download icon and the delete icon also get click listeners
 * that forward to the holder's onClick. unbind only nulls the fields.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DownloadChapterViewHolder$$ViewBinder<T extends DownloadChapterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_chapter_content, "field 'itemView' and method 'onClick'");
    // This assigns the holder's own itemView field, declared as a RelativeLayout, which hides the
    // base ViewHolder field of the same name.
    target.itemView = finder.castView(view, R.id.rl_chapter_content, "field 'itemView'");
    // The debouncing listener drops further clicks, on any view using such a listener, until the
    // main thread re-enables them after this one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });

    view = (View) finder.findRequiredView(source, R.id.tv_chapter_name, "field 'chapterNameTV'");
    target.chapterNameTV = finder.castView(view, R.id.tv_chapter_name, "field 'chapterNameTV'");

    view = (View) finder.findRequiredView(source, R.id.tv_chapter_size, "field 'chapterSizeTV'");
    target.chapterSizeTV = finder.castView(view, R.id.tv_chapter_size, "field 'chapterSizeTV'");

    view = (View) finder.findRequiredView(source, R.id.tv_download_progress, "field 'downloadProgressTV'");
    target.downloadProgressTV = finder.castView(view, R.id.tv_download_progress, "field 'downloadProgressTV'");

    // The same onClick receives all three clicks and tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.iv_chapter_download, "field 'downloadIV' and method 'onClick'");
    target.downloadIV = finder.castView(view, R.id.iv_chapter_download, "field 'downloadIV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });

    view = (View) finder.findRequiredView(source, R.id.iv_chapter_download_delete, "field 'downloadDelIV' and method 'onClick'");
    target.downloadDelIV = finder.castView(view, R.id.iv_chapter_download_delete, "field 'downloadDelIV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });

    view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'contentLL'");
    target.contentLL = view;

  }

  @Override
  public void unbind(T target) {
    // The click listeners stay attached to the views; only the holder's references are dropped.
    target.itemView = null;
    target.chapterNameTV = null;
    target.chapterSizeTV = null;
    target.downloadProgressTV = null;
    target.downloadIV = null;
    target.downloadDelIV = null;
    target.contentLL = null;

  }
}
