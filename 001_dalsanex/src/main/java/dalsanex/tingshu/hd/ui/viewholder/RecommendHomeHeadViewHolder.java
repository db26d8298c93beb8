/*
 * Drives the header of the home recommendation screen. After ButterKnife fills the public tile,
 * row, image and text fields, the constructor links focus from the editor tile up to the
 * navigation tab. bindRecommend then sets the brand image and brand name.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.recommend.Recommend;
import dalsanex.tingshu.hd.util.ViewBindUtils;
import dalsanex.tingshu.lib.util.StringUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendHomeHeadViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.editor_recommend)
    public RelativeLayout editorRecommend;
    @Bind(R.id.programme_highlight)
    public RelativeLayout programmeHighlight;
    @Bind(R.id.book_recommend)
    public RelativeLayout bookRecommend;
    @Bind(R.id.byd_zone)
    public RelativeLayout bydZone;
    @Bind(R.id.row_one)
    public LinearLayout rowOne;
    @Bind(R.id.row_two)
    public LinearLayout rowTwo;

    @Bind(R.id.simple_drawee)
    public SimpleDraweeView simpleDraweeView;

    @Bind(R.id.tv_brand_area)
    public TextView tvBrandArea;

    public RecommendHomeHeadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // This call reads editorRecommend, so it must come after ButterKnife.bind.
        ViewBindUtils.linkFocusUp(editorRecommend, R.id.navigation_tab, true);
    }

    public void bindRecommend(Recommend recommend) {

        // An empty cover or name is skipped rather than cleared, so the view keeps whatever it
        // showed before.
        if(StringUtil.isNotEmpty(recommend.getCover()))
        {
            simpleDraweeView.setImageURI(Uri.parse(recommend.getCover()));
        }

        if(StringUtil.isNotEmpty(recommend.getName()))
        {
            tvBrandArea.setText(recommend.getName());
        }
    }
}
