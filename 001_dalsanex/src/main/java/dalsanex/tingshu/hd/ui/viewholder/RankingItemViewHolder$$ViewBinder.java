/*
 * Binds RankingItemViewHolder's container field to the ll_conntainer view when ButterKnife binds
 * the holder, casting it to the field's type, and clears that field again on unbind.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class RankingItemViewHolder$$ViewBinder<T extends RankingItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.container = finder.castView(((View) finder.findRequiredView(source, R.id.ll_conntainer, "field \'container\'")), R.id.ll_conntainer, "field \'container\'");
    }

    @Override
    public void unbind(T target) {
        target.container = null;
    }
}
