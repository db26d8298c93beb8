/*
 * Shows four recommendations in one left-hand group. bindItems sends list entries 1 to 4 to the
 * four slot views in order. bindItem fills each slot's text, image and label, finding them inside
 * that slot. Focus from the first slot is then linked down to the progress seek bar.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.hd.util.TagUtils;
import dalsanex.tingshu.hd.util.ViewBindUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommendHomeLeftGroupViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.left_one)
    public View leftOne;
    @Bind(R.id.left_two)
    public View leftTwo;
    @Bind(R.id.left_three)
    public View leftThree;
    @Bind(R.id.left_four)
    public View leftFour;


    public RecommendHomeLeftGroupViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    private void bindItem(Recommend recommend, View itemView) {

        // Each slot holds its own textView, imageView and tv_cover_label children, which are found
        // by id on every bind.
        TextView textView = (TextView) itemView.findViewById(R.id.textView);
        textView.setText(recommend.getName() == null ? "" : recommend.getName());

        SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageView);
        String coverUrl = recommend.getCover() == null ? "" : recommend.getCover();
        // Only type 0 entries get the resized _180x254 cover. Other types use the cover URL as
        // given.
        if (recommend.getType() == 0)
            coverUrl = ScreenUtil.getResizedCover(recommend.getCover(), "_180x254");
        imageView.setImageURI(Uri.parse(coverUrl));

        if(TagUtils.hasTagType(recommend.getTags(),1))
        {
            itemView.findViewById(R.id.tv_cover_label).setVisibility(View.VISIBLE);
        }else
            {
                itemView.findViewById(R.id.tv_cover_label).setVisibility(View.GONE);
        }
    }

    public void bindItems(List<Recommend> recommendList) {
        // Entry 0 is not used here. The list needs at least five entries, because get(4) throws
        // IndexOutOfBoundsException on a shorter list.
        bindItem(recommendList.get(1), leftOne);
        bindItem(recommendList.get(2), leftTwo);
        bindItem(recommendList.get(3), leftThree);
        bindItem(recommendList.get(4), leftFour);

        ViewBindUtils.linkFocusDown(leftOne, R.id.progressSeekBar, true);
    }
}
