/*
 * Wires the user-info fragment's views from its bound layout: bind finds each required id in
 * source, casts it into the matching field of target, and routes clicks on the logout text and on
 * the back control to target.onClick. unbind clears the fields again.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is absent, so
    // every id here must exist in the view tree passed as source.
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_vip_time_surplus, "field 'tvVipTimeSurplus'");
    target.tvVipTimeSurplus = finder.castView(view, R.id.tv_vip_time_surplus, "field 'tvVipTimeSurplus'");
    view = finder.findRequiredView(source, R.id.tv_login_exit, "field 'tvLoginExit' and method 'onClick'");
    target.tvLoginExit = finder.castView(view, R.id.tv_login_exit, "field 'tvLoginExit'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.back_view, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.back_view, "field 'ivBack'");
    // R.id.back only receives a click listener; the ivBack field is filled from the separate
    // R.id.back_view.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay attached to their
    // views.
    target.userHead = null;
    target.tvUserName = null;
    target.tvVipTimeSurplus = null;
    target.tvLoginExit = null;
    target.tvTitle = null;
    target.ivBack = null;
  }
}
