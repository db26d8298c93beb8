/*
 * Backs a ViewPager2 with one CategoriesSubFragment per category, built on demand by position.
 */
package dalsanex.tingshu.hd.ui.categories

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evronia.sdk.model.search.CategoryList

class CategoriesAdapter(fragment: Fragment, val list: List<CategoryList.Category>): FragmentStateAdapter(fragment) {

    override fun getItemCount() = list.size

    override fun createFragment(position: Int) = CategoriesSubFragment.newInstance(list[position])
}
