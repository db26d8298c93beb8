/*
 * Base fragment for screens made of a tab strip over a view pager, with loading and no-network
 * overlays drawn over the content container. onViewCreated restores the saved tab index, shows the
 * loading state, and then calls the subclass hooks reloadData and setupViews. A subclass calls
 * bindTabs once its titles are known, which builds the tab views and hooks up the selection
 * listener and skin refresh. Each tab's bold text, colour and dot are set by one shared routine,
 * which runs on selection, unselection and skin change.
 */
package dalsanex.tingshu.hd.ui.categories

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.databinding.FragmentMultiTabBinding
import dalsanex.tingshu.hd.uikit.R
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import dalsanex.tingshu.hd.uistate.LoadingState
import dalsanex.tingshu.hd.uistate.NoNetworkState

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evronia.sdk.base.Config
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector

import skin.attr.SkinAttr
import skinattr.CustomSkinAttr

import stateview.UIStateService

/**
 * 功能介绍：多Tab页公共类，子fragment继承此类来自定义自己的页面
 */
open class MultiTabFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so anything touching it needs the view to exist;
     * onSaveInstanceState checks isInitialized because state can be saved when no view was ever
     * created.
     */
    lateinit var binding: FragmentMultiTabBinding

    companion object {
        private const val STATE_SELECTED_TAB = "selectedTabPosition"
    }

    /**
     * Only read when the mediator builds tabs, to decide which tab starts bold with a visible dot;
     * restored from saved state in onViewCreated.
     */
    protected var selectedTabIndex: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMultiTabBinding.inflate(inflater, container, false)
        binding.scrollHost.setNestedScrollEnabled(false)
        val root = binding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    open fun reloadData() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Without this guard, reading an unset lateinit binding would throw.
        if (::binding.isInitialized) {
            outState.putInt(STATE_SELECTED_TAB, binding.tabLayout.selectedTabPosition)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null bundle or a missing key both yield 0, the first tab.
        selectedTabIndex = savedInstanceState?.getInt(STATE_SELECTED_TAB) ?: 0
        // The container must be bound before any showState call, so overlays attach to it.
        uiStateService.bindView(binding.container)
        uiStateService.showState("loading")
        super.onViewCreated(view, savedInstanceState)
        reloadData()
        setupViews()
        // Checked after reloadData so the offline overlay replaces the loading one; its retry
        // button calls reloadData again.
        if (!NetUtil.isConnected(Config.application)) {
            uiStateService.showState("net_error")
        }
    }

    private fun updateTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        // Tabs without a custom view are left unstyled; tabs built in bindTabs always have one.
        val infoView = tab?.customView ?: return
        infoView.findViewById<TextView>(dalsanex.tingshu.hd.uikit.R.id.tabTitle)?.apply {
            typeface = when {
                selected -> Typeface.DEFAULT_BOLD
                else -> Typeface.DEFAULT
            }
            setTextColor(
                when {
                    selected -> SkinManager.getColor(dalsanex.tingshu.hd.uikit.R.color.tab_text_selected)
                    else -> SkinManager.getColor(dalsanex.tingshu.hd.uikit.R.color.tab_text_normal)
                }
            )
        }

        infoView.findViewById<View>(dalsanex.tingshu.hd.uikit.R.id.view_dot)?.apply {
            visibility = when {
                selected -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
    }

    private fun bindSkin() {
        // Colours are read from SkinManager at call time, so on a skin change every tab is
        // restyled from its current selection.
        val provider = CustomSkinAttr.create { layout: TabLayout, _, _ -> refreshTabs(layout) }
        val tabLayout: View = binding.tabLayout
        val attrSet = arrayOf(SkinAttr("custom", provider))
        // 标记换肤时调用的方法，并向当前换肤Activity动态注册该View的换肤属性
        tabLayout.setTag(R.id.skinMethodTagID, "set_tab_color")
        // If the context is not a SkinActivity, nothing is registered and tab colours only change
        // when the selection changes.
        val activity = tabLayout.context as? SkinActivity
        activity?.skinFactory()?.applySkinAttrs(tabLayout, *attrSet)
    }

    private fun refreshTabs(tabLayout: TabLayout) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val selected = tabLayout.getTabAt(i)?.isSelected ?: false
            updateTabStyle(tab, selected)
        }
    }

    fun bindTabs(tabs: List<String>?) {
        // Null or empty titles skip everything below: no mediator, no listener, no skin
        // registration.
        if (tabs.isNullOrEmpty()) return
        val tabLayout = binding.tabLayout
        val viewPager = binding.viewPager
        val tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val view = LayoutInflater.from(context)
                .inflate(R.layout.component_multi_tab_item, null)
            val textView = view.findViewById<TextView>(dalsanex.tingshu.hd.uikit.R.id.tabTitle)
            // If the pager has more pages than titles, the extra tabs get an empty title; with 3
            // titles and 4 pages, the fourth tab is blank.
            textView.text = tabs.getOrElse(position) { "" }
            val dotView = view.findViewById<View>(dalsanex.tingshu.hd.uikit.R.id.view_dot)
            dotView.visibility = if (position == selectedTabIndex) View.VISIBLE else View.INVISIBLE
            tab.customView = view
            updateTabStyle(tab, position == selectedTabIndex)
        }

        tabLayoutMediator.attach()
        // Removing the indicator leaves the dot and text style as the only selection cue.
        binding.tabLayout.setSelectedTabIndicator(null)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Passing false jumps straight to the page without a scroll animation.
                tab?.position?.also { binding.viewPager.setCurrentItem(it, false) }
                updateTabStyle(tab, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }
        })
        bindSkin()
    }

    open fun setupViews() {

    }

    /**
     * Built lazily on first use in onViewCreated; the retry handler wraps reloadData between the
     * click-report calls.
     */
    protected val uiStateService by lazy {
        UIStateService.Builder()
            .register(
                "loading",
                LoadingState()
            )
            .register(
                "net_error",
                NoNetworkState {
                    EventCollector.getInstance().onViewClickedBefore(it)
                    reloadData()
                    EventCollector.getInstance().onViewClicked(it)
                }
            )
            .build()
    }

}
