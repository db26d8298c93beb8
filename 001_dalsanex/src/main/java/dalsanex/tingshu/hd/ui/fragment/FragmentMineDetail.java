package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dalsanex.tingshu.hd.R;

public class FragmentMineDetail extends BaseFragmentClassifyDetail<String>
{
    /**
     * Position 2 gets the download fragment and every other position gets the recent/favorites
     * fragment. Both receive their tab index and width.
     */
    @Override
    Fragment createFragment(int position, int width)
    {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putInt("width", width);
        return position == 2? FragmentMineDownloadChildDetail.newInstance(bundle, FragmentMineDownloadChildDetail.class) : FragmentMineChildDetail.newInstance(bundle, FragmentMineChildDetail.class);
    }

    @Override
    public void initTabTitles()
    {
        super.initTabTitles();
        // Tab titles are copied from dataList in order, so tab positions match the indices the
        // child fragments use.
        for (CharSequence c : dataList)
        {
            tabTitles.add(c);
        }
    }

    @Override
    CharSequence getPageTitle(int position)
    {
        return dataList.get(position);
    }

    @Override
    String getPageKey(int position)
    {
        return dataList.get(position);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // With a limit of 3 every tab page stays alive, so each keeps its needRefresh state while
        // off screen.
        mViewPager.setOffscreenPageLimit(3);
        setTitles(getString(R.string.mine), dataList.get(currentIndex));
    }
}
