/*
 * Links RecommendHomeHeadViewHolder's eight public fields to the header layout. These are four
 * RelativeLayout tiles (editor recommend, programme highlight, book recommend and byd zone), two
 * LinearLayout rows, the brand image and the brand text. Each view is looked up by id as required
 * and cast to its field's type. unbind nulls all eight fields in the same order.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

public class RecommendHomeHeadViewHolder$$ViewBinder<T extends RecommendHomeHeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The holder's constructor calls linkFocusUp on editorRecommend right after binding, so
        // this field must already be set by then.
        target.editorRecommend = finder.castView(((View) finder.findRequiredView(source, R.id.editor_recommend, "field \'editorRecommend\'")), R.id.editor_recommend, "field \'editorRecommend\'");
        target.programmeHighlight = finder.castView(((View) finder.findRequiredView(source, R.id.programme_highlight, "field \'programmeHighlight\'")), R.id.programme_highlight, "field \'programmeHighlight\'");
        target.bookRecommend = finder.castView(((View) finder.findRequiredView(source, R.id.book_recommend, "field \'bookRecommend\'")), R.id.book_recommend, "field \'bookRecommend\'");
        target.bydZone = finder.castView(((View) finder.findRequiredView(source, R.id.byd_zone, "field \'bydZone\'")), R.id.byd_zone, "field \'bydZone\'");
        target.rowOne = finder.castView(((View) finder.findRequiredView(source, R.id.row_one, "field \'rowOne\'")), R.id.row_one, "field \'rowOne\'");
        target.rowTwo = finder.castView(((View) finder.findRequiredView(source, R.id.row_two, "field \'rowTwo\'")), R.id.row_two, "field \'rowTwo\'");
        target.simpleDraweeView = finder.castView(((View) finder.findRequiredView(source, R.id.simple_drawee, "field \'simpleDraweeView\'")), R.id.simple_drawee, "field \'simpleDraweeView\'");
        target.tvBrandArea = finder.castView(((View) finder.findRequiredView(source, R.id.tv_brand_area, "field \'tvBrandArea\'")), R.id.tv_brand_area, "field \'tvBrandArea\'");
    }

    @Override
    public void unbind(T target) {
        // Every field is cleared, so any later read of them returns null.
        target.editorRecommend = null;
        target.programmeHighlight = null;
        target.bookRecommend = null;
        target.bydZone = null;
        target.rowOne = null;
        target.rowTwo = null;
        target.simpleDraweeView = null;
        target.tvBrandArea = null;
    }
}
