/*
 * Wires the eight views of a search book row into a SearchBookViewHolder, in the same way the
 * album binder does for albums. bind finds each id in source, casts the view to the type of the
 * field it fills, and stores it on target. unbind nulls the same eight fields.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class SearchBookViewHolder$$ViewBinder<T extends SearchBookViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in field order and stop at the first id absent from source, with an
        // exception quoting the field text given here.
        view = finder.findRequiredView(source, R.id.iv_book_cover, "field 'ivBookCover'");
        target.ivBookCover = finder.castView(view, R.id.iv_book_cover, "field 'ivBookCover'");
        view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
        target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
        view = finder.findRequiredView(source, R.id.tv_book_type, "field 'tvBookType'");
        target.tvBookType = finder.castView(view, R.id.tv_book_type, "field 'tvBookType'");
        view = finder.findRequiredView(source, R.id.tv_book_section, "field 'tvBookSection'");
        target.tvBookSection = finder.castView(view, R.id.tv_book_section, "field 'tvBookSection'");
        view = finder.findRequiredView(source, R.id.tv_book_announcer, "field 'tvBookAnnouncer'");
        target.tvBookAnnouncer = finder.castView(view, R.id.tv_book_announcer, "field 'tvBookAnnouncer'");
        view = finder.findRequiredView(source, R.id.tv_book_desc, "field 'tvBookDesc'");
        target.tvBookDesc = finder.castView(view, R.id.tv_book_desc, "field 'tvBookDesc'");
        view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
        target.layoutContainer = finder.castView(view, R.id.layout_container, "field 'layoutContainer'");
        view = finder.findRequiredView(source, R.id.tv_cover_label, "field 'tvCoverLabel'");
        target.tvCoverLabel = finder.castView(view, R.id.tv_cover_label, "field 'tvCoverLabel'");
    }

    /**
     * After unbind the holder's view fields are null, so bindBook must not be called on it until
     * bind runs again.
     */
    @Override public void unbind(T target) {
        target.ivBookCover = null;
        target.tvBookName = null;
        target.tvBookType = null;
        target.tvBookSection = null;
        target.tvBookAnnouncer = null;
        target.tvBookDesc = null;
        target.layoutContainer = null;
        target.tvCoverLabel = null;
    }
}
