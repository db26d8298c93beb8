/*
 * Binds the player-control activity's fifteen view fields from a layout and clears them again.
 * bind looks up each required view by its resource id in the source, casts it to the field's
 * declared type and writes it straight into the target. The activity's fields must therefore stay
 * non-private, in this package, and keep these names and types. unbind sets the same fields back
 * to null so the activity stops holding its views after teardown. The quoted field descriptions
 * only appear in the messages ButterKnife raises when a view is missing or has the wrong type.
 */
package dalsanex.tingshu.hd.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.view.CommLoadingOrEmptyLayout;
import dalsanex.tingshu.hd.view.TextViewMarquee;

import butterknife.ButterKnife;

public class BaseMediaPlayerControlActivity$$ViewBinder<T extends BaseMediaPlayerControlActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each find-then-cast pair fails through the finder, naming the quoted field, if the id is
   * absent from the source or the view is not of the cast type. A layout that drops or retypes any
   * of these ids therefore breaks binding for every activity that uses this binder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mc_content_layout, "field 'mcContentLayout'");
    target.mcContentLayout = (FrameLayout) finder.castView(view, R.id.mc_content_layout, "field 'mcContentLayout'");
    view = finder.findRequiredView(source, R.id.tv_mainTitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextViewMarquee) finder.castView(view, R.id.tv_mainTitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.tv_subTitle, "field 'tvSubTitle'");
    target.tvSubTitle = (TextView) finder.castView(view, R.id.tv_subTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.progressSeekBar, "field 'mProgressSeekBar'");
    target.mProgressSeekBar = (SeekBar) finder.castView(view, R.id.progressSeekBar, "field 'mProgressSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'tvTotalTime'");
    target.tvTotalTime = (TextView) finder.castView(view, R.id.tv_duration, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.prevPlayImageButton, "field 'mPrevPlayImageButton'");
    target.mPrevPlayImageButton = (ImageView) finder.castView(view, R.id.prevPlayImageButton, "field 'mPrevPlayImageButton'");
    view = finder.findRequiredView(source, R.id.pausePlayImageButton, "field 'mPausePlayImageButton'");
    target.mPausePlayImageButton = (ImageView) finder.castView(view, R.id.pausePlayImageButton, "field 'mPausePlayImageButton'");
    view = finder.findRequiredView(source, R.id.nextPlayImageButton, "field 'mNextPlayImageButton'");
    target.mNextPlayImageButton = (ImageView) finder.castView(view, R.id.nextPlayImageButton, "field 'mNextPlayImageButton'");
    view = finder.findRequiredView(source, R.id.playImageView, "field 'mPlayImageView'");
    target.mPlayImageView = (ImageView) finder.castView(view, R.id.playImageView, "field 'mPlayImageView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    // loadingView is declared as a plain View, so the found view is stored without a castView type
    // check.
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.loading_progress_bar, "field 'loadingProgressBar'");
    target.loadingProgressBar = (ProgressBar) finder.castView(view, R.id.loading_progress_bar, "field 'loadingProgressBar'");
    view = finder.findRequiredView(source, R.id.loadingOrEmptyLayout, "field 'loadingOrEmptyLayout'");
    target.loadingOrEmptyLayout = (CommLoadingOrEmptyLayout) finder.castView(view, R.id.loadingOrEmptyLayout, "field 'loadingOrEmptyLayout'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'mCollectView'");
    target.mCollectView = (ImageView) finder.castView(view, R.id.iv_collect, "field 'mCollectView'");
    view = finder.findRequiredView(source, R.id.iv_chapter_list, "field 'mChapterListView'");
    target.mChapterListView = (ImageView) finder.castView(view, R.id.iv_chapter_list, "field 'mChapterListView'");
    view = finder.findRequiredView(source, R.id.rl_control, "field 'mRl_Control'");
    target.mRl_Control = (RelativeLayout) finder.castView(view, R.id.rl_control, "field 'mRl_Control'");
  }

  /**
   * Nulls exactly the fields that bind set. A field added to bind needs a matching line here, or
   * the target keeps a reference to the old view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mcContentLayout = null;
    target.tvMainTitle = null;
    target.tvSubTitle = null;
    target.mProgressSeekBar = null;
    target.tvTotalTime = null;
    target.mPrevPlayImageButton = null;
    target.mPausePlayImageButton = null;
    target.mNextPlayImageButton = null;
    target.mPlayImageView = null;
    target.loadingView = null;
    target.loadingProgressBar = null;
    target.loadingOrEmptyLayout = null;
    target.mCollectView = null;
    target.mChapterListView = null;
    target.mRl_Control = null;
  }
}
