/*
 * Hosts two child fragments in one split layout, with subclasses choosing which fragments fill
 * each side. onCreateView inflates the binding and reports the new view to the collector.
 * onSetupView then places both children in a single transaction. binding is lateinit, so reading
 * it before onCreateView throws.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentSplitPartBinding
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

abstract class SplitPartFragment : BaseFragment() {
    lateinit var binding: FragmentSplitPartBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplitPartBinding.inflate(inflater, container, false)
        val root = binding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.run {
            beginTransaction().run {
                // replace, not add, so setting up again swaps out earlier children instead of
                // stacking them; commit applies the transaction asynchronously.
                replace(R.id.container_fragment_author_detail, createLeftFragment())
                replace(R.id.secondaryContainer, createRightFragment())
                commit()
            }
        }
    }

    /**
     * 左侧fragment
     */
    abstract fun createLeftFragment(): Fragment

    /**
     * 右侧fragment
     */
    abstract fun createRightFragment(): Fragment
}
