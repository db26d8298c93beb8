/*
 * Hosts the tabbed category detail screen and builds a FragmentClassifyChildDetail for each page.
 * initLists adds five fixed titles, the third reading boutique or recommend, and one title per
 * ClassifySecondItem, each with a matching ClassifySortBean. createPageFragment passes each page
 * its position, category id, boutique flag, width and sort bean, and from position 3 on a
 * subcategory id. A SortChangeEvent updates the matching sort bean, then either gives focus to its
 * tab or refreshes the current tab's label.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.event.SortChangeEvent;
import dalsanex.tingshu.hd.model.ClassifySortBean;
import dalsanex.tingshu.hd.model.category.ClassifySecondItem;

import de.greenrobot.event.EventBus;

public class FragmentClassifyDetail extends BaseFragmentClassifyDetail<ClassifySecondItem> {

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        setTabModes(true, true);
        return super.createContentView(inflater, container);
    }

    @Override
    Fragment createPageFragment(int pos, int pageWidth) {
        Bundle bundle = new Bundle();
        switch (pos) {
            case 0:
            case 1:
            case 2:
                break;

            default:
                // Tabs from position 3 map to items at pos - 3. For example, tab 4 uses
                // item 1's id as "sid". Tabs 0 to 2 carry no "sid".
                int index = pos - (3);
                int itemCode = items.get(index).getId();
                bundle.putInt("sid", itemCode);
                break;
        }
        bundle.putBoolean("classify_boutique", boutique);
        bundle.putInt("fid", classifyFid);
        bundle.putInt("position", pos);
        // Sort beans sit two places after page positions. With five leading beans plus one per
        // item, pos + 2 stays in range up to pos = items.size() + 2.
        bundle.putSerializable("sort", sortBeans.get(pos + 2));
        bundle.putInt("width", pageWidth);
        return FragmentClassifyChildDetail.newFragment(bundle, FragmentClassifyChildDetail.class);
    }

    @Override
    public void initLists() {
        super.initLists();
        tabTitles.add(getString(R.string.classify_detail_choose));
        tabTitles.add(getString(R.string.classify_detail_search));
        tabTitles.add(boutique ? getString(R.string.boutique_good) : getString(R.string.classify_detail_recommend));
        tabTitles.add(getString(R.string.classify_detail_hot));
        tabTitles.add(getString(R.string.classify_detail_new));

        // Five default beans line up with the five fixed titles, so every sort bean shares its
        // index with a tab title.
        for (int i = 0; i < 5; i ++) {
            ClassifySortBean sortBean = new ClassifySortBean(0);
            sortBeans.add(sortBean);
        }

        for(ClassifySecondItem item : items) {
            tabTitles.add(item.getName());
            ClassifySortBean sortBean = new ClassifySortBean(0);
            sortBeans.add(sortBean);
        }
    }

    @Override
    CharSequence getTabTitle(int pos) {
        return tabTitles.get(pos);
    }

    @Override
    String getTabName(int pos) {
        // Positions 0 and 1 report the title at index 2 instead of their own.
        return pos < 2 ? (String) tabTitles.get(2) : (String) tabTitles.get(pos);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        // Shows the third title (boutique or recommend) in the category label.
        if(tabTitles != null) showMessage(classifyLabel, (String) tabTitles.get(2));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //点击了不同的排序选项
    public void onEventMainThread(SortChangeEvent event) {
        int sort = event.sort;
        int type = event.type;
        // Type 0 targets index sort + 2. Other types also store the sort in sortType and target
        // index type + 4, so type 0 with sort 1 gives 3, and type 1 with sort 2 gives 5.
        if (type == 0) {
            type = sort + 2;
        } else {
            sortType = sort;
            type += 4;
        }
        sortBeans.get(type).sort = (sort);
        // Tab index and page index differ by two. If the pager shows another page, the target tab
        // gets focus; otherwise only the visible tab's label is updated.
        if (mViewPager != null && mViewPager.getCurrentItem() != (type - 2)) {
            mTabLayout.getChildAt(type).requestFocus();
        } else {
            updateTabLabel(type);
        }
    }
}
