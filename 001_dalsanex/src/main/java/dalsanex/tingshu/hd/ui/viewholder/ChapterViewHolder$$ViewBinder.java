/*
 * Binds the chapter row's name, size, download icon, content container and playing indicator into
 * ChapterViewHolder. Clicks on the download icon are forwarded to target.onClick through a
 * debouncing listener. unbind clears those five fields.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChapterViewHolder$$ViewBinder<T extends ChapterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_chapter_name, "field 'chapterNameTV'");
    target.chapterNameTV = finder.castView(view, R.id.tv_chapter_name, "field 'chapterNameTV'");
    view = finder.findRequiredView(source, R.id.tv_chapter_size, "field 'chapterSizeTV'");
    target.chapterSizeTV = finder.castView(view, R.id.tv_chapter_size, "field 'chapterSizeTV'");
    // The description names both the field and the click method, so a missing id is reported
    // against both.
    view = finder.findRequiredView(source, R.id.iv_chapter_download, "field 'downloadIV' and method 'onClick'");
    target.downloadIV = finder.castView(view, R.id.iv_chapter_download, "field 'downloadIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // contentLL is declared as a plain View, so the found view is assigned without a cast.
    target.contentLL = finder.findRequiredView(source, R.id.rl_chapter_content, "field 'contentLL'");
    view = finder.findRequiredView(source, R.id.playing_gif, "field 'playingGif'");
    target.playingGif = finder.castView(view, R.id.playing_gif, "field 'playingGif'");
  }

  @Override
  public void unbind(T target) {
    target.chapterNameTV = null;
    target.chapterSizeTV = null;
    // The download icon keeps its click listener; only the field reference is cleared.
    target.downloadIV = null;
    target.contentLL = null;
    target.playingGif = null;
  }
}
