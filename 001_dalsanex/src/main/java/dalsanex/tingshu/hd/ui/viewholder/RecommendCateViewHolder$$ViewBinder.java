/*
 * Attaches RecommendCateViewHolder's icon, name and cover label fields to the iv_classify_icon,
 * tv_classify_name and tv_cover_label views. Each view is required and cast to its field's type,
 * and all three fields are nulled on unbind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class RecommendCateViewHolder$$ViewBinder<T extends RecommendCateViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.imageView = finder.castView(((View) finder.findRequiredView(source, R.id.iv_classify_icon, "field \'imageView\'")), R.id.iv_classify_icon, "field \'imageView\'");
        target.textView = finder.castView(((View) finder.findRequiredView(source, R.id.tv_classify_name, "field \'textView\'")), R.id.tv_classify_name, "field \'textView\'");
        target.tv_cover_label = finder.castView(((View) finder.findRequiredView(source, R.id.tv_cover_label, "field \'tv_cover_label\'")), R.id.tv_cover_label, "field \'tv_cover_label\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the old views.
        target.imageView = null;
        target.textView = null;
        target.tv_cover_label = null;
    }
}
