/*
 * Binds FragmentHome's layout views into its fields and routes their clicks to its onClick. bind
 * looks up each id in source through the Finder, casts the view to the field's type, stores it on
 * target and attaches a click listener to each of the five clickable ids. unbind clears the seven
 * stored references afterwards; the record and logo views are only clickable and never stored, so
 * they have nothing to clear.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.view.PagerSlidingNavigationTab;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class FragmentHome$$ViewBinder<T extends FragmentHome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted
    // description names the field or method in that failure, so a layout edit that drops one of
    // these ids breaks binding here.
    view = finder.findRequiredView(source, R.id.navigation_tab, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.navigation_tab, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_title_layout, "field 'll_title_layout'");
    target.ll_title_layout = finder.castView(view, R.id.ll_title_layout, "field 'll_title_layout'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.gift, "field 'iv_gift' and method 'onClick'");
    target.iv_gift = finder.castView(view, R.id.gift, "field 'iv_gift'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a re-enable step it
    // posts to the view has run, so rapid repeated taps reach onClick once; each listener forwards
    // the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_exit, "field 'ivExitApp' and method 'onClick'");
    target.ivExitApp = finder.castView(view, R.id.iv_exit, "field 'ivExitApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here, with no field assignment, which is why unbind has no line
    // for this view or the logo.
    view = finder.findRequiredView(source, R.id.iv_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIndicator = null;
    target.mViewPager = null;
    target.ll_title_layout = null;
    target.container = null;
    target.iv_gift = null;
    target.mTvSearch = null;
    target.ivExitApp = null;
  }
}
