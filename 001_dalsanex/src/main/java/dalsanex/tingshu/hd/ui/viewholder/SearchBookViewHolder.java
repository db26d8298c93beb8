/*
 * Shows one book search result in a RecyclerView row and opens the book's detail screen when the
 * row is tapped. The constructor binds views through ButterKnife and keeps the item view's
 * Context. bindBook fills the views from a BookItem, using that Context for the label prefixes and
 * for startActivity. Unlike the album row, it loads a resized cover and uses the count and
 * announcer labels.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.event.SearchEvent;
import dalsanex.tingshu.hd.model.book.BookItem;
import dalsanex.tingshu.hd.ui.DetailActivity;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.TagUtils;
import dalsanex.tingshu.lib.util.StringUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

public class SearchBookViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_book_cover)
    SimpleDraweeView ivBookCover;
    @Bind(R.id.tv_cover_label)
    TextView tvCoverLabel;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.tv_book_type)
    TextView tvBookType;
    @Bind(R.id.tv_book_section)
    TextView tvBookSection;
    @Bind(R.id.tv_book_announcer)
    TextView tvBookAnnouncer;
    @Bind(R.id.tv_book_desc)
    TextView tvBookDesc;
    @Bind(R.id.layout_container)
    LinearLayout layoutContainer;

    private Context context;

    public SearchBookViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindBook(final BookItem book) {
        tvBookName.setText(StringUtil.displayText(book.getName()));
        // The cover URL goes through ScreenUtil.getResizedCover with a size suffix; a null result
        // is swapped for an empty string before Uri.parse.
        String url = ScreenUtil.getResizedCover(book.getCover(), "_180x254");
        ivBookCover.setImageURI(Uri.parse(url != null ? url : ""));
        tvBookType.setText(context.getString(R.string.label_type) + StringUtil.displayText(book.getTypeName()));
        // The prefix comes from resources and the raw section number is appended, e.g. the
        // label_count text followed by the getSections value.
        tvBookSection.setText(context.getString(R.string.label_count) + book.getSections());
        tvBookAnnouncer.setText(context.getString(R.string.label_announcer) + StringUtil.displayText(book.getAnnouncer()));
        tvBookDesc.setText(StringUtil.displayDesc(book.getDesc()));
        layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 marks a book detail page
                Intent intent = DetailActivity.createIntent(context, ContentType.BOOK, book.getId());
                context.startActivity(intent);
                // Posts a RECORD SearchEvent with the book's name once the detail activity has
                // been started.
                EventBus.getDefault().post(new SearchEvent(SearchEvent.What.RECORD, book.getName()));
            }
        });

        // Both branches set visibility, so a recycled row never keeps a label from an earlier
        // book.
        if (TagUtils.hasTag(book.getTags(), 1)) {
            tvCoverLabel.setVisibility(View.VISIBLE);
        } else {
            tvCoverLabel.setVisibility(View.GONE);
        }
    }
}
