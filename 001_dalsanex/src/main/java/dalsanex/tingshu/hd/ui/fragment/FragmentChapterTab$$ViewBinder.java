/*
 * Connects FragmentChapterTab's annotated view fields to the views of its inflated layout and
 * releases them again. bind looks up each view by resource id in source, the root passed in by
 * ButterKnife.bind, and stores it on the target. unbind clears the same eight fields, so the two
 * calls pair up over the view's life.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.view.CommLoadingOrEmptyLayout;
import dalsanex.tingshu.hd.widget.TabLayout;

import butterknife.ButterKnife;

public class FragmentChapterTab$$ViewBinder<T extends FragmentChapterTab> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field text when the id is absent from the layout,
        // so every one of these views must exist. castView adds the cast to the field's type and
        // reports the same text on a mismatch.
        target.mRLViewPager = (View) finder.findRequiredView(source, R.id.rl_view_pager, "field 'mRLViewPager'");
        target.mTabContainer = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_container, "field 'mTabContainer'"), R.id.tab_container, "field 'mTabContainer'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        target.mTabScrollArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tab_scroll_arrow, "field 'mTabScrollArrow'"), R.id.tab_scroll_arrow, "field 'mTabScrollArrow'");
        target.mTitleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.menu_title, "field 'mTitleView'"), R.id.menu_title, "field 'mTitleView'");
        target.mMenuBack = (View) finder.findRequiredView(source, R.id.menu_back, "field 'mMenuBack'");
        target.mBatchDownloadView = (View) finder.findRequiredView(source, R.id.btn_batch_download, "field 'mBatchDownloadView'");
        target.loadingOrEmptyLayout = (CommLoadingOrEmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.loadingOrEmptyLayout, "field 'loadingOrEmptyLayout'"), R.id.loadingOrEmptyLayout, "field 'loadingOrEmptyLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field lets the fragment drop its views once the layout is gone.
        target.mRLViewPager = null;
        target.mTabContainer = null;
        target.mViewPager = null;
        target.mTabScrollArrow = null;
        target.mTitleView = null;
        target.mMenuBack = null;
        target.mBatchDownloadView = null;
        target.loadingOrEmptyLayout = null;
    }
}
