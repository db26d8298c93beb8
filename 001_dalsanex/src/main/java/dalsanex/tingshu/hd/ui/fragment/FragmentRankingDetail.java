/*
 * Hosts the ranking tabs, turning each RankingList in items into one page that holds a
 * FragmentRankingChildDetail. The page's arguments carry the rank id, the rank type, the page
 * width and whether it is a book ranking. initLists builds the tab titles from a leading search
 * string followed by each rank name. Once the activity exists, the header shows the ranking title
 * together with the current tab's name.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.rank.HomeRankingList;

public class FragmentRankingDetail extends BaseFragmentClassifyDetail<HomeRankingList.RankingData.RankingList> {
    /**
     * Rank ids equal to either constant are marked as non-book rankings for the child page.
     */
    private final int specialRankIdOne = 266;
    private final int specialRankIdTwo = 269;

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        setTabModes(false, true);
        return super.createContentView(inflater, container);
    }

    @Override
    public Fragment createPageFragment(int position, int pageWidth) {
        // position indexes items and must be below its size.
        HomeRankingList.RankingData.RankingList rankingData = items.get(position);
        // For example, rank id 266 gives false, while any id other than 266 or 269 gives true.
        boolean isBookRank = (rankingData.getRankId() != specialRankIdOne && rankingData.getRankId() != specialRankIdTwo);
        Bundle bundle = new Bundle();
        bundle.putInt("rankId", rankingData.getRankId());
        bundle.putInt("rankType", rankingData.getRankType());
        bundle.putBoolean("bookRankType", isBookRank);
        // The page width travels under the "width" key.
        bundle.putInt("width", pageWidth);
        return FragmentRankingChildDetail.newFragment(bundle, FragmentRankingChildDetail.class);
    }

    @Override
    public void initLists() {
        super.initLists();
        // tabTitles ends up one longer than items, with the search entry at index 0, so
        // tabTitles[i] names items[i - 1].
        tabTitles.add(getString(R.string.classify_detail_search));
        for (HomeRankingList.RankingData.RankingList rankingData : items) {
            tabTitles.add(rankingData.getRankName());
        }
    }

    @Override
    public CharSequence getTabTitle(int position) {
        return items.get(position).getRankName();
    }

    @Override
    String getTabName(int position) {
        // Position 0 returns the first rank name instead of the search string at tabTitles[0];
        // other positions read tabTitles, which is offset by one from items.
        if (position == 0) {
            return items.get(0).getRankName();
        }
        return (String) tabTitles.get(position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // currentPosition indexes tabTitles, which includes the search entry at index 0.
        showMessage(getString(R.string.ranking), (String) tabTitles.get(currentPosition));
    }
}
