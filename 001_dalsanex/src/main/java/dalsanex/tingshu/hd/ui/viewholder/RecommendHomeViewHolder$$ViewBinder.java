/*
 * Connects RecommendHomeViewHolder's imageView, textView and tv_label fields to their layout
 * views. Each view is required and cast to its field's type, and all three fields are cleared on
 * unbind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class RecommendHomeViewHolder$$ViewBinder<T extends RecommendHomeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imageView = finder.castView(((View) finder.findRequiredView(source, R.id.imageView, "field \'imageView\'")), R.id.imageView, "field \'imageView\'");
        target.textView = finder.castView(((View) finder.findRequiredView(source, R.id.textView, "field \'textView\'")), R.id.textView, "field \'textView\'");
        // The tv_label field takes its view from the tv_cover_label id, so the field name and the
        // id differ.
        target.tv_label = finder.castView(((View) finder.findRequiredView(source, R.id.tv_cover_label, "field \'tv_label\'")), R.id.tv_cover_label, "field \'tv_label\'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.textView = null;
        target.tv_label = null;
    }
}
