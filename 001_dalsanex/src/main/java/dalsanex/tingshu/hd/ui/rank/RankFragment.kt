/*
 * Shows ranking tabs for one fixed group. It observes rank groups from an activity-scoped view
 * model, keeps only the rank lists whose group id matches, and rebuilds the pager adapter and tab
 * titles on every emission.
 */
package dalsanex.tingshu.hd.ui.rank

import androidx.fragment.app.activityViewModels

import dalsanex.tingshu.hd.ui.categories.MultiTabFragment

import com.evronia.sdk.model.recommend.rank.RankGroup

class RankFragment : MultiTabFragment() {
    /**
     * Compared as a string against each rank's groupId, so 1 matches only "1".
     */
    private val groupId: Int = 1
    private val viewModel: RankViewModel by activityViewModels()

    override fun setupViews() {
        viewModel.rankGroups.observe(viewLifecycleOwner) { rankGroups: List<RankGroup>? ->
            uiStateService.clear()
            val rankList = collectRankLists(rankGroups)
            setupAdapter(rankList)
            // A null rank name becomes an empty title, so titles stay aligned with pager
            // positions.
            val titles = rankList.map { it.rankName ?: "" }
            bindTabs(titles)
        }
        viewModel.resultCode.observe(viewLifecycleOwner) { event ->
            event.take()?.let {
                uiStateService.showState("net_error")
            }
        }
    }

    override fun reloadData() {
        val rankGroup = viewModel.rankGroups.value
        // Fetches only when no groups are held yet. The model is activity-scoped, so a recreated
        // fragment reuses a non-empty list.
        if (rankGroup.isNullOrEmpty()) {
            viewModel.fetchRankGroups()
        }
    }

    private fun collectRankLists(rankGroups: List<RankGroup>?): List<RankGroup.RankList> {
        val rankList = mutableListOf<RankGroup.RankList>()
        rankGroups?.apply {
            forEach { rankGroup ->
                rankGroup.rankingList?.forEach { rank ->
                    if (rank.groupId == groupId.toString()) {
                        rankList.add(rank)
                    }
                }
            }
        }
        return rankList
    }

    private fun setupAdapter(rankList: List<RankGroup.RankList>) {
        val adapter = RankAdapter(this, rankList, groupId)
        binding.viewPager.adapter = adapter
    }
}
