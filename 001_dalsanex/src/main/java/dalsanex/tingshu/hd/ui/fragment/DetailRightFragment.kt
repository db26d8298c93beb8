/*
 * Builds the right pane of the album detail screen as a two-page horizontal ViewPager2, with
 * chapters on the first page and similar recommendations on the second. Two text tabs sit above
 * the pages. Taps on a tab and swipes of the pager both go through selectTab. selectTab moves the
 * pager only when needed and restyles the tabs: the active one is dp_15 and white, the other dp_10
 * and translucent, and the divider under the active tab is shown. Both pages take their album id
 * and entity type from pageParam in the activity-scoped view model at the moment each page is
 * created.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.evronia.sdk.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentDetailRightBinding
import dalsanex.tingshu.hd.ui.viewmodel.AlbumDetailViewModel
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager

class DetailRightFragment : BaseFragment() {

    /**
     * Shared with the host activity, so the pageParam set there is visible here and to the page
     * fragments built below.
     */
    private val viewModel by activityViewModels<AlbumDetailViewModel>()
    private lateinit var binding: FragmentDetailRightBinding

    /**
     * loadParams fills these with 0 when pageParam or its field is null.
     */
    private var albumId: Long? = null
    private var entityType: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDetailRightBinding.inflate(inflater, container, false)

        // The pager and all listeners are configured during onCreateView, before onViewCreated
        // calls loadParams.
        setupViewPager()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadParams()
    }

    private fun loadParams() {
        albumId = viewModel.pageParam.value?.albumId ?: 0
        entityType = viewModel.pageParam.value?.entityType ?: 0
    }

    private fun setupViewPager() {

        binding.imageView.setOnClickListener { activity?.finish() }
        // The title text acts as the tab for page 0 and the subtitle text as the tab for page 1.
        binding.titleText.setOnClickListener { selectTab(0) }
        binding.subtitleText.setOnClickListener { selectTab(1) }

        binding.pager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL

            // The adapter is bound to this fragment, so the pages are hosted as child fragments
            // and follow this fragment's lifecycle.
            adapter = object : FragmentStateAdapter(this@DetailRightFragment) {
                override fun getItemCount(): Int = 2

                // Position 0 gives the chapter page and every other position gives
                // recommendations; missing pageParam values fall back to -1 here, not the 0 used
                // by loadParams.
                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> DetailChapterWrapFragment.createFragment(
                            viewModel.pageParam.value?.albumId ?: -1,
                            viewModel.pageParam.value?.entityType ?: -1
                        )

                        else -> SimilarRecommendFragment.newInstance(
                            viewModel.pageParam.value?.albumId ?: -1,
                            viewModel.pageParam.value?.entityType ?: -1
                        )
                    }
                }
            }

            // Swipes arrive here, so the tab styling follows the pager as well as tab taps.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    selectTab(position)
                }
            })
        }
    }

    // Highlights the chosen tab and moves the pager to its page
    private fun selectTab(position: Int) {
        // Any position other than 0 is treated as the second tab.
        when (position) {
            0 -> {
                // When the call comes from onPageSelected the pager already shows this page, so
                // the check leaves only the restyling to do.
                if (binding.pager.currentItem != 0) {
                    binding.pager.setCurrentItem(0)
                }
                // Dimension resources are already in pixels, so COMPLEX_UNIT_PX applies them
                // without a second density scaling.
                binding.titleText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.dp_15).toFloat()
                )
                binding.titleText.setTextColor(
                    SkinManager.getColor(
                        binding.titleText.context, com.evronia.sdk.R.color.color_ffffff
                    )
                )
                binding.subtitleText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.dp_10).toFloat()
                )
                binding.subtitleText.setTextColor(
                    SkinManager.getColor(
                        binding.subtitleText.context, R.color.color_88ffffff
                    )
                )
                // INVISIBLE rather than GONE keeps the inactive divider's space, so the tabs do
                // not shift when switching.
                binding.firstDivider.visibility = View.VISIBLE
                binding.secondDivider.visibility = View.INVISIBLE
            }
            else -> {
                if (binding.pager.currentItem != 1) {
                    binding.pager.setCurrentItem(1)
                }
                binding.titleText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.dp_10).toFloat()
                )
                binding.titleText.setTextColor(
                    SkinManager.getColor(
                        binding.titleText.context, R.color.color_88ffffff
                    )
                )
                binding.subtitleText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.dp_15).toFloat()
                )
                binding.subtitleText.setTextColor(
                    SkinManager.getColor(
                        binding.subtitleText.context, com.evronia.sdk.R.color.color_ffffff
                    )
                )
                // This mirrors the first branch, with the sizes, colours and divider visibility
                // swapped to highlight the second tab.
                binding.firstDivider.visibility = View.INVISIBLE
                binding.secondDivider.visibility = View.VISIBLE
            }
        }
    }
}
