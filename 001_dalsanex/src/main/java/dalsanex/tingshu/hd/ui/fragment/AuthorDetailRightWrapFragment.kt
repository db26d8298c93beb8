/*
 * Hosts AuthorDetailRightFragment inside a layout that also has an icon, which closes the activity
 * when tapped.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentAuthorDetailWrapRightBinding

class AuthorDetailRightWrapFragment :
    BaseFragment() {
    private lateinit var binding: FragmentAuthorDetailWrapRightBinding
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // replace removes any fragment already in the container; commitAllowingStateLoss lets the
        // commit run even after state is saved, at the risk of losing it on restore.
        childFragmentManager
            .beginTransaction()
            .replace(
                binding.container!!.id,
                AuthorDetailRightFragment(),
                AuthorDetailRightFragment::class.java.simpleName
            )
            .commitAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here before onSetupView or initListener read it; otherwise the
        // lateinit access throws.
        binding = FragmentAuthorDetailWrapRightBinding.inflate(inflater, container, false)
        initListener()
        return binding.root
    }

    override fun onSetupViewAlt(view: View, savedInstanceState: Bundle?) {
    }

    fun initListener() {
        binding.icon?.setOnClickListener {
            activity?.let {
                it.finish()
            }
        }
    }

}
