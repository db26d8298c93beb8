/*
 * Hosts the tabbed mine detail pager, with one page per entry in items. Index 2 gets the download
 * list fragment and the other indices get the recent/favorites fragment, each told its index and
 * width through arguments. Tab titles and tab names both come straight from items.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dalsanex.tingshu.hd.R;

public class FragmentMineDetail extends BaseFragmentClassifyDetail<String>
{
    @Override
    Fragment createPageFragment(int position, int width)
    {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putInt("width", width);
        // Position 2 is the downloads tab; every other position uses the shared recent/favorites
        // fragment.
        return position == 2? FragmentMineDownloadChildDetail.newFragment(bundle, FragmentMineDownloadChildDetail.class) : FragmentMineChildDetail.newFragment(bundle, FragmentMineChildDetail.class);
    }

    @Override
    public void initLists()
    {
        super.initLists();
        // Tab titles are copied from items in order, so tab positions match the indices the
        // child fragments use.
        for (CharSequence c : items)
        {
            tabTitles.add(c);
        }
    }

    @Override
    CharSequence getTabTitle(int position)
    {
        return items.get(position);
    }

    @Override
    String getTabName(int position)
    {
        return items.get(position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A limit of 3 keeps every neighbouring page alive, so switching between the three tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        // The header shows the section name together with the title of the currently selected tab.
        showMessage(getString(R.string.mine), items.get(currentPosition));
    }
}
