/*
 * Builds one ranking row. bindRankingList drops any item that is not a RankingList or has no
 * entries. fillItems then rebuilds the container with one inflated card for each of at most three
 * entries, and loadCover picks the cover size for each card. The row title goes to a separate text
 * view that the caller supplies.
 */
package dalsanex.tingshu.hd.ui.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.rank.HomeRankingList;
import dalsanex.tingshu.hd.util.ScreenUtil;
import dalsanex.tingshu.lib.util.StringUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.util.List;

public class RankingItemViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ll_conntainer)
    LinearLayout container;

    private Context context;
    private LayoutInflater inflater;
    private TextView rankNameView;

    /**
     * Holds the number of cards built by the last fillItems call. Each call resets it to 3 and
     * then caps it at the list size, so a list of 5 gives 3 and a list of 2 gives 2.
     */
    public int itemCount = 3;


    /**
     * rankNameView is passed in rather than found in itemView, so the caller chooses which title
     * view each holder writes to.
     */
    public RankingItemViewHolder(View itemView, TextView rankNameView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
        this.rankNameView = rankNameView;
    }

    private void loadCover(String url, SimpleDraweeView v) {
        // A URL that already names a 180x180 size is used as it is. Any other URL is first resized
        // to _180x254 through ScreenUtil.
        if (!url.contains("180x180")) {
            url = ScreenUtil.getResizedCover(url, "_180x254");
        }
        v.setImageURI(Uri.parse(url));
    }

    private void fillItems(List<HomeRankingList.RankingData.RankingList.RankingListItem> list, String rankName, int bgResId) {
        itemCount = 3;
        int size = list.size();
        itemCount = size > itemCount ? itemCount : list.size();
        // Old cards are removed first, so a recycled holder does not stack new cards on top of
        // those from an earlier bind.
        container.removeAllViews();
        int i = 0;
        View albumView;
        SimpleDraweeView iv_cover;
        TextView tv_name, tv_author;
        RelativeLayout rl_content_layout;
        HomeRankingList.RankingData.RankingList.RankingListItem item;
        String[] announcers;
        for (; i < itemCount; i++) {
            albumView = inflater.inflate(R.layout.act_home_ranking_item, null);
            rl_content_layout = (RelativeLayout) albumView.findViewById(R.id.rl_content_layout);
            iv_cover = (SimpleDraweeView) albumView.findViewById(R.id.iv_cover_item);
            tv_name = (TextView) albumView.findViewById(R.id.tv_name);
            tv_author = (TextView) albumView.findViewById(R.id.tv_author);
            if (i < itemCount) {
                item = list.get(i);
                rl_content_layout.setVisibility(View.VISIBLE);
                tv_name.setText(item.getName());
                // An empty announcer leaves tv_author unset. Otherwise the text is split on the
                // full-width comma, so "A，B" shows "A".
                if (StringUtil.isNotEmpty(item.getAnnouncer())) {
                    // only the first of several announcers is shown
                    announcers = item.getAnnouncer().split("，");
                    if (announcers != null && announcers.length > 0)
                        tv_author.setText(announcers[0]);
                }
                loadCover(item.getCover(), iv_cover);
            }
            ScreenAdapterTools.getInstance().loadView(albumView);
            container.addView(albumView);
        }
        rankNameView.setText(rankName);
        rankNameView.setBackgroundResource(bgResId);
    }

    public void bindRankingList(Object item, int bgResId) {
        if (!(item instanceof HomeRankingList.RankingData.RankingList)) {
            return;
        }
        HomeRankingList.RankingData.RankingList rankingList = (HomeRankingList.RankingData.RankingList) item;
        // A null or empty entry list leaves the holder untouched, including its previous cards and
        // title.
        if (rankingList.getData() != null && rankingList.getData().size() != 0)
            fillItems(rankingList.getData(), rankingList.getRankName(), bgResId);
    }
}
