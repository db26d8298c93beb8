/*
 * Supplies the four home tabs of a ViewPager2: discover, categories, rank and mine, each created
 * fresh for positions 0 to 3.
 */
package dalsanex.tingshu.hd.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import dalsanex.tingshu.hd.ui.categories.CategoriesFragment
import dalsanex.tingshu.hd.ui.discover.fragment.DiscoverFragment
import dalsanex.tingshu.hd.ui.mine.MineFragment
import dalsanex.tingshu.hd.ui.rank.RankFragment

class HomePageView2Adapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * This count must stay in step with the branches of createFragment.
     */
    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> DiscoverFragment()
            1 -> CategoriesFragment()
            2 -> RankFragment()
            3 -> MineFragment()
            else -> {
                DiscoverFragment()
            }
        }
    }

}
