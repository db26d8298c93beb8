/*
 * Displays categories from an activity-scoped view model as tabbed pages. Each emission shows the
 * content state, replaces the pager adapter and rebuilds the tab titles.
 */
package dalsanex.tingshu.hd.ui.categories

import androidx.fragment.app.activityViewModels
import com.evronia.sdk.model.search.CategoryList

class CategoriesFragment : MultiTabFragment() {

    private val viewModel: CategoriesViewModel by activityViewModels()

    /**
     * Fetches only while no categories are loaded, so reloading never refetches a non-empty list.
     */
    override fun reloadData() {
        if (viewModel.categories.value?.list.isNullOrEmpty()) {
            viewModel.fetchData()
        }
    }

    override fun setupViews() {
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            uiStateService.showContent()
            categories.bindCategories()
            // Null type names become empty tab titles.
            bindTabs(categories.list?.map { it.typeName?:"" })
        }

        viewModel.errorEvent.observe(viewLifecycleOwner) { code ->
            code.take()?.let {
                when (it) {
                    // 6003 is shown as the network error state
                    6003 -> uiStateService.showState("net_error")
                }
            }
        }
    }

    private fun CategoryList.bindCategories() {
        // A null list leaves the existing adapter in place.
        this.list?.let {
            val adapter = CategoriesAdapter(this@CategoriesFragment, it)
            binding.viewPager.adapter = adapter
        }
    }
}
