/*
 * Runs a search screen whose title bar drives two child fragments: a suggestion list tagged
 * "SearchingFragment", added at setup, and a results list tagged "SearchResultFragment", added
 * over it on the first search. Typed text goes to the suggestion list. A search click, a
 * suggestion pick or a voice result all end in gotoSearchResult, which reuses an existing results
 * fragment or hides the suggestions and pushes results onto the child back stack. A back-press
 * callback pops that child stack first and pops this fragment only once the child stack is empty.
 */
package dalsanex.tingshu.hd.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentSearchBinding
import dalsanex.tingshu.hd.ui.search.model.SearchViewModel
import dalsanex.tingshu.hd.ui.search.view.SearchResultFragment
import dalsanex.tingshu.hd.ui.search.view.SearchVoiceDialog
import dalsanex.tingshu.hd.ui.search.view.SearchingFragment
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import java.lang.ref.WeakReference

class SearchFragment : BaseFragment() {

    private lateinit var binding: FragmentSearchBinding
    /**
     * Held weakly, and cleared in onDestroy, so this fragment never keeps the dialog alive. The
     * results fragment's completion callback uses it to dismiss the voice dialog once a search
     * finishes.
     */
    private var voiceDialogRef: WeakReference<SearchVoiceDialog>? = null

    // 使用 ViewModel 代理
    private val viewModelLazy = viewModels<SearchViewModel>()

    companion object {
        // applyEnterTip reads this back, and a missing value becomes an empty string.
        fun newInstance(enterTip: String) = SearchFragment().apply {
            arguments = Bundle().apply { putString("enter_tip", enterTip) }
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        if (!isAdded) return
        // Runs the search first, then sets the title text without firing its watcher, so picking a
        // suggestion does not trigger another suggestion update.
        val searchingFragment = SearchingFragment.newInstance().apply {
            onItemClicked = {
                gotoSearchResult(it)
                binding.searchTitleBar.setTextWithoutWatcher(it)
            }
        }
        childFragmentManager.beginTransaction()
            .add(R.id.container, searchingFragment, "SearchingFragment")
            .commit()
    }

    /**
     * Sets the same click lambda on a suggestion fragment already present under its tag, without
     * adding a new one.
     */
    override fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
        (childFragmentManager.findFragmentByTag("SearchingFragment")
                as? SearchingFragment)?.onItemClicked = {
            gotoSearchResult(it)
            binding.searchTitleBar.setTextWithoutWatcher(it)
        }
    }

    /**
     * pop is true with the typed text while the user types. It is false with an empty keyword when
     * the title bar's back button is clicked.
     */
    private fun updateSearchingState(pop: Boolean, keyword: String) {
        if (!isAdded) return
        (childFragmentManager.findFragmentByTag("SearchingFragment")
                as? SearchingFragment)?.onKeywordChanged(pop, keyword)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        val root = binding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    override fun onDestroy() {
        voiceDialogRef = null
        super.onDestroy()
    }

    /**
     * Enter tip and listeners need the binding made in onCreateView. The back callback is bound to
     * viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyEnterTip()
        observeData()
        registerBackCallback()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun gotoSearchResult(keyword: String) {
        if (!isAdded) return
        val childFragmentManager = this.childFragmentManager
        val resultFragment = childFragmentManager
            .findFragmentByTag("SearchResultFragment")
        // An existing results fragment reruns the search in place, so repeated searches keep at
        // most one results entry on the child back stack.
        if (resultFragment != null) {
            (resultFragment as? SearchResultFragment)?.search(keyword)
            return
        }
        val searchingFragment = childFragmentManager
            .findFragmentByTag("SearchingFragment")
        // If no suggestion fragment is found, nothing is shown.
        if (searchingFragment != null) {
            val model = SearchResultFragment.newInstance(keyword).apply {
                onSearchCompleted = { voiceDialogRef?.get()?.dismissAllowingStateLoss() }
            }
            // With addToBackStack, a back press reverses this transaction, removing the results
            // and showing the suggestions again.
            childFragmentManager.beginTransaction()
                .hide(searchingFragment)
                .add(R.id.mainContainer, model, "SearchResultFragment")
                .addToBackStack(null)
                .commit()
        }
    }

    private fun applyEnterTip() {
        val enterTip = arguments?.getString("enter_tip") ?: ""
        binding.searchTitleBar.setEnterTip(enterTip)
    }

    private fun observeData() {
        binding.searchTitleBar.setOnTextChanged { updateSearchingState(true, it) }
        binding.searchTitleBar.setOnSearchClick {
            viewModel.saveSearchRecord(it)
            gotoSearchResult(it)
        }
        binding.searchTitleBar.setOnBackClicked {
            updateSearchingState(false, "")
            (requireActivity() as? MainActivity)?.onBackPressed()
        }
        binding.searchTitleBar.setOnVoiceClicked { showVoiceSearchDialog() }
    }

    private fun showVoiceSearchDialog() {
        val dialog = SearchVoiceDialog().apply {
            onSearch = {
                viewModel.saveSearchRecord(it)
                binding.searchTitleBar.setTextWithoutWatcher(it)
                gotoSearchResult(it)
            }
        }
        if (!isAdded) return
        dialog.show(childFragmentManager, dialog.tag)
        // The reference is stored only after the dialog is shown. An early return above leaves any
        // previous reference unchanged.
        voiceDialogRef = WeakReference(dialog)
    }

    private val viewModel get() = viewModelLazy.value

    private fun registerBackCallback() {
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isAdded) {
                        isEnabled = false
                        return
                    }
                    // Example: after one search the count is 1, so the first back press pops the
                    // results. On the second press the count is 0, so this fragment is popped from
                    // its parent and the callback is disabled, letting later presses reach other
                    // handlers.
                    if (childFragmentManager.backStackEntryCount < 1) {
                        parentFragmentManager.popBackStackImmediate()
                        isEnabled = false
                    } else {
                        childFragmentManager.popBackStackImmediate()
                    }
                }
            })
    }


}
