/*
 * Shows either a search-history panel or a suggestion panel under a parent search screen and
 * switches between them as the keyword changes. The parent drives it through onKeywordChanged,
 * which picks a panel and asks the view model shared with the parent for tips. LiveData observers
 * then fill the panels with suggestion, record and hot-tag text. Clicks in either panel save the
 * keyword as a record and pass it to onItemClicked.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentSearchingBinding
import dalsanex.tingshu.hd.ui.search.model.SearchViewModel
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

class SearchingFragment : BaseFragment() {

    companion object {
        fun newInstance(): SearchingFragment {
            return SearchingFragment()
        }
    }

    private lateinit var viewBinding: FragmentSearchingBinding

    private var currentLayoutId: Int = -1

    /**
     * Scoped to the parent fragment, so the parent and this fragment share one SearchViewModel and
     * its LiveData.
     */
    private val viewModel by viewModels<SearchViewModel>({
        requireParentFragment()
    })

    /**
     * Defaults to a no-op, so clicks are only saved as records until the parent sets it.
     */
    var onItemClicked: (String) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding must come first because initLayout and the observers read it; the history panel
        // is visible before any keyword arrives.
        viewBinding = FragmentSearchingBinding.inflate(inflater, container, false)

        initLayout()

        loadData()

        observeData()

        val root = viewBinding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    private fun initLayout() {
        currentLayoutId = viewBinding.historyView.id
        showLayout(currentLayoutId)
    }

    /**
     * When searching is false, history shows whatever the keyword is. An empty keyword while
     * searching clears old tips, shows history and still requests tips for the empty string.
     */
    fun onKeywordChanged(searching: Boolean, keyword: String) {
        // May be called before the view has been created
        if (!::viewBinding.isInitialized) {
            return
        }
        viewBinding.run {
            if (!searching) {
                showLayout(historyView.id)
            } else {
                if (keyword.isEmpty()) {
                    recommendView.clearTips()
                }
                switchLayout(keyword)

                viewModel.getSearchTip(keyword)
            }
        }
    }

    private fun observeData() {
        viewModel.searchTipsLiveData.observe(viewLifecycleOwner) { tips ->
            viewBinding.recommendView.clearTips()
            // Null tips leave the panel cleared; a null hintHiLight becomes an empty string, so
            // each key keeps one entry.
            tips?.keys?.map {
                val text = it.hintHiLight ?: ""
                text
            }?.let {
                viewBinding.recommendView.showSearchTips(it)
            }
        }

        viewModel.recordsLiveData.observe(viewLifecycleOwner) {
            // The non-null assertion throws if the view model ever posts null records; the hot-tag
            // list below has the same rule.
            viewBinding.historyView.setSearchRecords(it!!.map {
                it.query ?: ""
            })
        }

        viewModel.albumsLiveData.observe(viewLifecycleOwner) {
            viewBinding.historyView.setHotTags(it!!.map {
                it.name ?: ""
            })
        }

        viewBinding.run {
            historyView.onItemClicked = { keyword ->
                viewModel.saveSearchRecord(keyword)
                onItemClicked.invoke(keyword)
            }

            historyView.onClearBtnClicked = {
                showClearDialog()
            }

            historyView.onRefreshBtnClicked = {
                viewModel.fetchSearchAlbumByGuess()
            }

            recommendView.onItemClicked = { keyword ->
                viewModel.saveSearchRecord(keyword)
                onItemClicked.invoke(keyword)
            }
        }
    }

    private fun showLayout(id: Int) {
        // Exactly one panel stays visible when id matches one; an unmatched id hides both.
        listOf<FrameLayout>(viewBinding.historyView, viewBinding.recommendView).forEach {
            it.visibility = (if (it.id == id) View.VISIBLE else View.GONE)
            currentLayoutId = id
        }
    }

    private fun showClearDialog() {
        // Records are cleared only on confirm; the tag names this dialog in the child fragment
        // manager.
        SearchClearRecordsDialog().apply {
            onConfirmClicked = {
                viewModel.clearSearchRecords()
            }
        }.show(childFragmentManager, "clear_search_history")
    }

    private fun switchLayout(keyword: String) {
        if (keyword.isEmpty()) {
            showLayout(viewBinding.historyView.id)
        } else {
            showLayout(viewBinding.recommendView.id)
        }
    }

    private fun loadData() {
        viewModel.run {
            initData()
        }
    }
}
