/*
 * Copies the four views of the classify detail layout into the fragment's fields and clears them
 * again. bind looks up each view by its resource id in the source and casts it to the field's
 * type. The quoted field name only labels the failure raised when a required view is missing or
 * has another type. unbind must null exactly the fields that bind sets.
 */
package dalsanex.tingshu.hd.ui.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.view.VerticalTabLayout;
import dalsanex.tingshu.hd.view.VerticalViewPager;

import butterknife.ButterKnife;

public class BaseFragmentClassifyDetail$$ViewBinder<T extends BaseFragmentClassifyDetail> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.scroll_container, "field 'mScrollView'");
        target.mScrollView = (ScrollView) finder.castView(view, R.id.scroll_container, "field 'mScrollView'");
        view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = (VerticalTabLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mClassifyChildLabel'");
        target.mClassifyChildLabel = (TextView) finder.castView(view, R.id.title, "field 'mClassifyChildLabel'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = (VerticalViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    }

    /**
     * Drops every view reference set in bind, so the fragment keeps none of the discarded view
     * tree.
     */
    @Override
    public void unbind(T target) {
        target.mScrollView = null;
        target.mTabLayout = null;
        target.mClassifyChildLabel = null;
        target.mViewPager = null;
    }

}
