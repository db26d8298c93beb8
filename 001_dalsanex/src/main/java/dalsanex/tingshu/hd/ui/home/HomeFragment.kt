/*
 * Shows the home screen: a tab bar that switches a four-page ViewPager2, and a search bar whose
 * rotating banner shows hot search words. Clicking a tab moves the pager without animation, and
 * the page-change callback restyles all four tabs so the one for the current page looks selected.
 * initData fetches the words on an IO coroutine and posts them into viewModel.items. The observer
 * set up in initObservers then fills the banner, or hides it when the list is null or empty. Skin
 * callbacks registered in onCreateView re-apply tab and banner colors when the skin changes.
 */
package dalsanex.tingshu.hd.ui.home

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.databinding.FragmentActivityHomeViewBinding
import dalsanex.tingshu.hd.ui.adapter.HomePageView2Adapter
import dalsanex.tingshu.hd.ui.search.SearchFragment
import dalsanex.tingshu.hd.uikit.R
import dalsanex.tingshu.hd.uikit.skin.manager.SkinManager
import dalsanex.tingshu.hd.uikit.skin.widget.SkinActivity
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.core.openapi.callback.OpenApiCallback
import com.superluo.textbannerlibrary.TextBannerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import skin.attr.SkinAttr
import skinattr.SkinAttrValue
import skinattr.TextViewSkinAttr
import skinattr.ViewSkinAttr

/**
 * 首页
 */
class HomeFragment : BaseFragment(), View.OnClickListener {
    private var _binding: FragmentActivityHomeViewBinding? = null
    private val tag = "homeFragment"
    private val viewModel by viewModels<HomeViewModel>()
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private fun initViewPager() {
        binding.viewPager.adapter = HomePageView2Adapter(this)
        // Swiping is off, so pages change only through the tab clicks handled in onClick.
        binding.viewPager.isUserInputEnabled = false // 禁止viewpager拖动
        binding.viewPager.offscreenPageLimit = 1
        binding.appBar.homeDiscoverButton.setOnClickListener(this)
        binding.appBar.homeClassifyButton.setOnClickListener(this)
        binding.appBar.homeRankButton.setOnClickListener(this)
        binding.appBar.homeMineButton.setOnClickListener(this)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Discover counts as selected for page 0 and for any position outside 1..3, so one
                // tab always looks selected.
                updateTabStyle(binding.appBar.homeDiscoverButton, position !in 1..3)
                updateTabStyle(binding.appBar.homeClassifyButton, position == 1)
                updateTabStyle(binding.appBar.homeRankButton, position == 2)
                updateTabStyle(binding.appBar.homeMineButton, position == 3)
            }
        })
    }

    /**
     * Casts tab to TextView, so it may only be given the four tab buttons. Text size is set in raw
     * pixels taken from a dimen, which avoids scaling the value a second time.
     */
    private fun updateTabStyle(tab: View, selected: Boolean) {
        // This is set before styling because the skin callback in initSkinTags reads isSelected
        // back to restore the same look.
        tab.isSelected = selected
        if (selected) {
            (tab as TextView).background =
                SkinManager.getDrawable(tab.context, R.drawable.bg_home_tab_selected)
            tab.setTextColor(SkinManager.getColor(tab.context, R.color.clr_tab_text_color_sel))
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_normal_plus).toFloat())
            tab.setTypeface(null, android.graphics.Typeface.BOLD)
        } else {
            (tab as TextView).background =
                SkinManager.getDrawable(tab.context, R.drawable.bg_home_tab_unselected)
            tab.setTextColor(SkinManager.getColor(tab.context, R.color.clr_tab_text_color_unsel))
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_size_normal_small).toFloat())
            tab.setTypeface(null, android.graphics.Typeface.NORMAL)
        }
    }

    /**
     * Each branch jumps without animation. The page-change callback in initViewPager then updates
     * the tab styles, so styling is not done here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.homeDiscoverButton -> {
                binding.viewPager.setCurrentItem(0, false)
            }

            R.id.homeClassifyButton -> {
                binding.viewPager.setCurrentItem(1, false)
            }

            R.id.homeRankButton -> {
                binding.viewPager.setCurrentItem(2, false)
            }

            R.id.homeMineButton -> {
                binding.viewPager.setCurrentItem(3, false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentActivityHomeViewBinding.inflate(inflater, container, false)
        // Skin attrs are registered as soon as the views are inflated, before initViewPager gives
        // the tabs their first style.
        initSkinTags()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment does not hold views after they are destroyed. Any
        // later use of binding throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pager and observers need the inflated binding from onCreateView. Data loading starts
        // separately, in onSetupView.
        initViewPager()
        initObservers()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 获取当前展示的搜索词
     */
    private fun getCurrentSearchWord(): String {
        // With no words the banner is hidden, so there is no shown word to return.
        if (viewModel.items.value.isNullOrEmpty()) return ""
        return try {
            val bannerView = binding.root.findViewById<TextBannerView>(R.id.activity_home_search_banner)
            // Reads the banner's private field "b" by reflection as a ViewFlipper. The index of
            // the visible child is then used in the word list, for example child 2 of five words
            // gives items[2].
            val field = TextBannerView::class.java.getDeclaredField("b")
            field.isAccessible = true
            val viewFlipper = field.get(bannerView) as ViewFlipper
            val displayedChild = viewFlipper.displayedChild
            // If the child index is beyond the list, getOrNull gives null and the result is "".
            viewModel.items.value?.getOrNull(displayedChild) ?: ""
        } catch (e: Exception) {
            // A missing field or a failed cast lands here, and search then opens with an empty
            // word.
            e.printStackTrace()
            ""
        }
    }

    /**
     * 监听热搜词变化
     */
    private fun initObservers() {
        // This icon listener is set once and always opens search with the banner's current word,
        // whatever the list state.
        binding.appBar.searchBar.tvSearch.findViewById<ImageView>(R.id.ivSearch).setOnClickListener { view ->
            val searchWord = getCurrentSearchWord()
            (requireActivity() as? MainActivity)?.showFragment(SearchFragment.newInstance(searchWord), "search")
        }
        viewModel.items.observe(viewLifecycleOwner) { list ->
            val bannerView: TextBannerView =
                binding.root.findViewById(R.id.activity_home_search_banner)
            // A null list comes from a fetch error in initData. It is handled like an empty list:
            // the banner is hidden and the search bar opens search with no word.
            if (list.isNullOrEmpty()) {
                bannerView.visibility = View.GONE
                binding.appBar.searchBar.tvSearch.setOnClickListener {
                    val activity = requireActivity() as? MainActivity
                    activity?.showFragment(SearchFragment.newInstance(""), "search")
                }
            } else {
                // Clicking a banner item opens search with that exact word, separately from the
                // icon path above.
                bannerView.setDatas(list)
                bannerView.setItemOnClickListener { word: String, _: Int ->
                    (requireActivity() as? MainActivity)?.showFragment(
                        SearchFragment.newInstance(word),
                        "search"
                    )
                }
            }
        }
    }

    private fun initSkinTags() {
        // On a skin change this runs updateTabStyle again with the view's current isSelected. The
        // tab is repainted in the new skin's colors and keeps its selected state.
        val skinAttrVal: SkinAttrValue = TextViewSkinAttr.create { view, _, _ ->
            updateTabStyle(view!!, view.isSelected)
        }

        binding.appBar.homeDiscoverButton.apply {
            val attrs = arrayOf(SkinAttr("custom", skinAttrVal))
            setTag(R.id.skinMethodTagID, "set_text_color")
            (this.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(this, *attrs)
        }

        binding.appBar.homeClassifyButton.apply {
            val attrs = arrayOf(SkinAttr("custom", skinAttrVal))
            setTag(R.id.skinMethodTagID, "set_text_color")
            (this.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(this, *attrs)
        }

        binding.appBar.homeRankButton.apply {
            val attrs = arrayOf(SkinAttr("custom", skinAttrVal))
            setTag(R.id.skinMethodTagID, "set_text_color")
            (this.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(this, *attrs)
        }

        binding.appBar.homeMineButton.apply {
            val attrs = arrayOf(SkinAttr("custom", skinAttrVal))
            setTag(R.id.skinMethodTagID, "set_text_color")
            (this.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(this, *attrs)
        }

        val activity_home_search_banner = ViewSkinAttr.create { bannerView: TextBannerView, _, _ ->
            if (!ScreenUtils.isPortrait(bannerView.context)) {
                try {
                    val eField = TextBannerView::class.java.getDeclaredField("e")
                    eField.isAccessible = true
                    // Writes the skin's title color into the private field "e". This affects the
                    // banner state kept in that field, not the TextViews that already exist.
                    eField.set(bannerView, SkinManager.getColor(R.color.clr_title_text_color))
                    val bField = TextBannerView::class.java.getDeclaredField("b")
                    bField.isAccessible = true
                    val viewFlipper = bField.get(bannerView) as ViewFlipper
                    // Recolors the TextViews the flipper already holds, so the words now showing
                    // change right away.
                    for (i in 0 until viewFlipper.childCount) {
                        val child = viewFlipper.getChildAt(i)
                        if (child is TextView) {
                            child.setTextColor(SkinManager.getColor(child.context, R.color.clr_title_text_color))
                        }
                    }
                    bField.set(bannerView, viewFlipper)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        binding.appBar.searchBar.tvSearchKeyBanner.apply {
            val attrs = arrayOf(SkinAttr("custom", activity_home_search_banner))
            setTag(R.id.skinMethodTagID, "set_banner_color")
            (this.context as? SkinActivity)?.getSkinFactory()?.addSkinAttrs(this, *attrs)
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                OpenSDK.api()
                    .fetchDiscoverSearchWords(object : OpenApiCallback<List<String>> {
                        override fun callback(t: List<String>?) {
                            // postValue can be called from any thread, and the observer runs on
                            // the main thread.
                            viewModel.items.postValue(t)
                            Log.d(tag, "callback: search list: ${t}")
                        }

                        override fun error(code: Int, msg: String) {
                            // Posting null makes the observer hide the banner instead of keeping
                            // stale words.
                            viewModel.items.postValue(null)
                            Log.d(tag, "get search list error, code:${code}, msg:${msg}")
                        }
                    })
            }
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        // Each call starts a new fetch, and the latest result posted replaces viewModel.items.
        initData()
    }
}
