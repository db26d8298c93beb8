/*
 * Assigns RecommendHomeLeftGroupViewHolder's four slot fields, left_one to left_four. They are
 * plain View fields, so no cast is needed, and unbind sets each one back to null.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class RecommendHomeLeftGroupViewHolder$$ViewBinder<T extends RecommendHomeLeftGroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so the layout must contain all four ids.
        target.leftOne = finder.findRequiredView(source, R.id.left_one, "field \'leftOne\'");
        target.leftTwo = finder.findRequiredView(source, R.id.left_two, "field \'leftTwo\'");
        target.leftThree = finder.findRequiredView(source, R.id.left_three, "field \'leftThree\'");
        target.leftFour = finder.findRequiredView(source, R.id.left_four, "field \'leftFour\'");
    }

    @Override
    public void unbind(T target) {
        target.leftOne = null;
        target.leftTwo = null;
        target.leftThree = null;
        target.leftFour = null;
    }
}
