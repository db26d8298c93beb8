/*
 * Binds the content layout of an ExitLoginDialog and sends clicks on the confirm and cancel texts
 * and on layout_exit to its onClick, each through a debouncing listener that ignores a quick
 * repeat tap. Only layoutContent is a field, so it is the only thing unbind clears; the three
 * click targets are looked up just to attach their handlers.
 */
package dalsanex.tingshu.hd.ui.dialog;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ExitLoginDialog$$ViewBinder<T extends ExitLoginDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_exit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.layoutContent = null;
    }
}
