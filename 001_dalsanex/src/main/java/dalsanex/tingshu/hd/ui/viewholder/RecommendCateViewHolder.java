/*
 * Binds one category entry. The name goes to the text view, the cover is requested at the _180x254
 * size, and the cover label shows only when the entry has a tag of type 1.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.TagUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendCateViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.iv_classify_icon)
    SimpleDraweeView imageView;
    @Bind(R.id.tv_classify_name)
    TextView textView;

    @Bind(R.id.tv_cover_label)
    TextView tv_cover_label;

    private Context context;

    public RecommendCateViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void bindRecommend(Recommend recommend) {
        textView.setText(recommend.getName() == null ? "" : recommend.getName());
        // Here the cover is resized for every entry, whatever its type, unlike
        // RecommendHomeViewHolder, which resizes only type 0 entries.
        String coverUrl = ScreenUtil.getResizedCover(recommend.getCover(), "_180x254");

        imageView.setImageURI(Uri.parse(coverUrl == null ? "" : coverUrl));

        // Both branches set visibility, so a reused holder never keeps the label from its last
        // entry.
        if(TagUtils.hasTagType(recommend.getTags(),1))
        {
            tv_cover_label.setVisibility(View.VISIBLE);
        }else
        {
            tv_cover_label.setVisibility(View.GONE);
        }
    }
}
