/*
 * Feeds a ViewPager2 with one RankSubFragment per rank list, built from the list entry at that
 * page's position and the shared group id.
 */
package dalsanex.tingshu.hd.ui.rank

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evronia.sdk.model.recommend.rank.RankGroup

class RankAdapter(fragment: Fragment, private val rankList: List<RankGroup.RankList>, private val groupId: Int) :
    FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        val rankInfo = rankList[position]
        return RankSubFragment.newInstance(rankInfo, groupId)
    }

    override fun getItemCount(): Int = rankList.size
}
