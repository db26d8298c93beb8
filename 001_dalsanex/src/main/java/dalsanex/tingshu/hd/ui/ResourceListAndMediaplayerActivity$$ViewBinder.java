/*
 * Binds the title text and back icon of ResourceListAndMediaplayerActivity, and routes back-bar
 * clicks to its onClick, after the base class binder has bound its own views. Unbind clears only
 * these two fields and then defers to the base class.
 */
package dalsanex.tingshu.hd.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ResourceListAndMediaplayerActivity$$ViewBinder<T extends ResourceListAndMediaplayerActivity> extends BaseMediaPlayerControlActivity$$ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
          super.bind(finder, target, source);

          View view;
          view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
          target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
          view = finder.findRequiredView(source, R.id.back_view, "field 'ivBack'");
          target.ivBack = finder.castView(view, R.id.back_view, "field 'ivBack'");
          // The back layout is looked up only for its click, not stored in a field. The debouncing
          // listener forwards clicks to target.onClick, which finishes the activity.
          view = finder.findRequiredView(source, R.id.title_bar_back_layout, "method 'onClick'");
          view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
              target.onClick(p0);
            }
          });
        }

        @Override public void unbind(T target) {
          super.unbind(target);

          target.tvTitle = null;
          target.ivBack = null;
        }
      }
