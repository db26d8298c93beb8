/*
 * Settings screen that pairs a vertical tab list with a pager of setting fragments. Tab titles
 * come from the menu_settings array, which also sets the page count. Selecting a tab moves the
 * pager without animation, and the start page comes from the "position" extra that createIntent
 * writes.
 */
package dalsanex.tingshu.hd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.ui.fragment.setting.FirstSettingFragment;
import dalsanex.tingshu.hd.ui.fragment.setting.FourthSettingFragment;
import dalsanex.tingshu.hd.ui.fragment.setting.SecondSettingFragment;
import dalsanex.tingshu.hd.ui.fragment.setting.ThirdSettingFragment;
import dalsanex.tingshu.hd.view.NoScrollViewPager;
import dalsanex.tingshu.hd.view.VerticalTabLayout;

public class AppSettingActivity extends BaseMediaPlayerControlActivity implements VerticalTabLayout.OnTabSelectedListener
{

    private String[] menuTitles;

    private NoScrollViewPager viewPager;

    /**
     * 创建Intent
     * 
     * @param activity context
     * @param position 默认选中的位置
     * @return intent
     */
    public static Intent createIntent(Context activity, int position)
    {
        Intent intent = new Intent(activity, AppSettingActivity.class);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * Viewpager Adapter
     */
    private class SettingsPagerAdapter extends FragmentPagerAdapter
    {
        SettingsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            // Reads menuTitles, so the array must be loaded before the adapter is set, as onCreate
            // does.
            return menuTitles.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment;
            // Positions 0 to 3 each get their own fragment, and any other position falls back to
            // FirstSettingFragment, so a title array longer than four repeats that page.
            switch (position)
            {
                case 0:
                    fragment = new FirstSettingFragment();
                    break;
                case 1:
                    fragment = new SecondSettingFragment();
                    break;
                case 2:
                    fragment = new ThirdSettingFragment();
                    break;
                case 3:
                    fragment = new FourthSettingFragment();
                    break;
                default:
                    fragment = new FirstSettingFragment();
                    break;
            }
            return fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflates the menu layout into the inherited mcContentLayout and hands the new view to
        // the screen adaptation tool.
        View rootView = View.inflate(this, R.layout.act_menu_content, mcContentLayout);
        com.yatoooon.screenadaptation.ScreenAdapterTools.getInstance().loadView(rootView);

        // Tapping the ll_comm_menu view closes the settings screen.
        rootView.findViewById(R.id.ll_comm_menu).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        menuTitles = getResources().getStringArray(R.array.menu_settings);

        // Defaults to page 0 when the extra is missing.
        int position = getIntent().getIntExtra("position", 0);
        VerticalTabLayout tabLayout = (VerticalTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTextColorStateList(R.color.color_menu_text_selector);
        tabLayout.setOnTabSelectedListener(this);
        for (int i = 0; i < menuTitles.length; i++)
        {
            tabLayout.addTab(tabLayout.newTab().setText(menuTitles[i]));
        }

        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new SettingsPagerAdapter(getSupportFragmentManager()));
        viewPager.setScanScroll(false);
        viewPager.setCanLeftAndRightScroll(false);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so all four
        // setting pages stay created while switching tabs.
        viewPager.setOffscreenPageLimit(3);

        // Tab and pager are set to the same position so that the highlighted tab matches the page
        // shown at start.
        tabLayout.setSelectedTab(position);
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabSelected(VerticalTabLayout.Tab tab, int position)
    {
        // Passing false switches pages without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onTabReleased(VerticalTabLayout.Tab tab, int position)
    {

    }
}
