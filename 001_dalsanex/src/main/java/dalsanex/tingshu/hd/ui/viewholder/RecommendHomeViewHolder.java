/*
 * Drives one tile of the home recommendation grid. The constructor reads the title line limit from
 * resources once. bindRecommend then sets focus, title, cover and tag label for each entry. The
 * label shows when any of the entry's tags has type 1.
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
import dalsanex.tingshu.hd.util.ViewBindUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendHomeViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.imageView)
    SimpleDraweeView imageView;
    @Bind(R.id.textView)
    TextView textView;

    @Bind(R.id.tv_cover_label)
    TextView tv_label;

    /**
     * Sets the maximum number of title lines. The constructor replaces it with
     * R.integer.home_recommend_text_line, so the 1 only holds until then.
     */
    private int textLines = 1;

    private Context context;

    public RecommendHomeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        textLines = context.getResources().getInteger(R.integer.home_recommend_text_line);
    }

    public void bindRecommend(Recommend recommend, boolean isVisibleBox) {
        // isVisibleBox is passed on to linkFocusDown, which sets this tile's focus link down to
        // the progress seek bar.
        ViewBindUtils.linkFocusDown(itemView, R.id.progressSeekBar, isVisibleBox);

        textView.setText(recommend.getName() == null ? "" : recommend.getName());
        String coverUrl = recommend.getCover() == null ? "" : recommend.getCover();
        // Type 0 entries get the _180x254 cover size. Any other type keeps its URL unchanged.
        if (recommend.getType() == 0)
            coverUrl = ScreenUtil.getResizedCover(recommend.getCover(), "_180x254");
        imageView.setImageURI(Uri.parse(coverUrl));
        textView.setMaxLines(textLines);

        boolean isShowTag = false;
        if (recommend.getTags() != null && recommend.getTags().size() > 0) {
            int len = recommend.getTags().size();
            // The loop stops at the first tag of type 1. A null or empty tag list leaves the label
            // hidden.
            for (int i = 0; i < len; i++) {
                if (recommend.getTags().get(i).type == 1) {
                    isShowTag = true;
                    break;
                }
            }
        }

        if (isShowTag) {
            tv_label.setVisibility(View.VISIBLE);
        } else {
            tv_label.setVisibility(View.GONE);
        }
    }

}
