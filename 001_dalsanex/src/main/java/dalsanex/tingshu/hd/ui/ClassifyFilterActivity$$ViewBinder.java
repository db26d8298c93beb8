/*
 * Binds the filter screen's views to the activity's fields and sends clicks to its onClick. bind
 * looks up six views by id, all of them required, casts each to its field type and stores it. The
 * three sort labels and the empty area get click listeners that all call the same target.onClick,
 * which tells them apart by view id. unbind only clears the six fields.
 */
package dalsanex.tingshu.hd.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.view.TagsViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ClassifyFilterActivity$$ViewBinder<T extends dalsanex.tingshu.hd.ui.ClassifyFilterActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView fails the same way when the view has another type, so a layout change shows up at
    // bind time.
    view = (View) finder.findRequiredView(source, R.id.rl_content_layout, "field 'rl_content'");
    target.rl_content = (RelativeLayout) finder.castView(view, R.id.rl_content_layout, "field 'rl_content'");
    view = (View) finder.findRequiredView(source, R.id.tagsViewGroup, "field 'tagsVeiwGroup'");
    target.tagsVeiwGroup = (TagsViewGroup) finder.castView(view, R.id.tagsViewGroup, "field 'tagsVeiwGroup'");
    view = (View) finder.findRequiredView(source, R.id.ll_sort_layout, "field 'll_sort_layout'");
    target.ll_sort_layout = (LinearLayout) finder.castView(view, R.id.ll_sort_layout, "field 'll_sort_layout'");
    view = (View) finder.findRequiredView(source, R.id.tv_choose_recommend, "field 'tvRecommend' and method 'onClick'");
    target.tvRecommend = (TextView) finder.castView(view, R.id.tv_choose_recommend, "field 'tvRecommend'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_choose_hot, "field 'tvHot' and method 'onClick'");
    target.tvHot = (TextView) finder.castView(view, R.id.tv_choose_hot, "field 'tvHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_choose_latest, "field 'tvLatest' and method 'onClick'");
    target.tvLatest = (TextView) finder.castView(view, R.id.tv_choose_latest, "field 'tvLatest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty area has no field and only its listener is kept, so unbind has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, R.id.fl_empty, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rl_content = null;
    target.tagsVeiwGroup = null;
    target.ll_sort_layout = null;
    target.tvRecommend = null;
    target.tvHot = null;
    target.tvLatest = null;
  }
}
